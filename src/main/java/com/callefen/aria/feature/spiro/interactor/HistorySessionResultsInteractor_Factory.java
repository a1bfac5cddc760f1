/*
 * Builds HistorySessionResultsInteractor objects from five sources: history sessions, PDF data,
 * profile data, spirometry data and the user action repository. The constructor and create only
 * store providers, and get() resolves all five in order and forwards them to newInstance, which
 * calls the interactor's constructor. Nothing is cached, so each get() yields a new interactor
 * wired to whatever the providers return at that moment.
 */
package com.callefen.aria.feature.spiro.interactor;

import com.callefen.aria.data.spirometry.pdf.PdfDataSource;
import com.callefen.aria.domain.source.ProfileDataSource;
import com.callefen.aria.feature.main.prefetch.UserActionRepository;
import com.callefen.aria.feature.spiro.repository.SpirometryDataSource;
import com.callefen.aria.feature.timeline.repository.HistorySessionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistorySessionResultsInteractor_Factory implements Factory<HistorySessionResultsInteractor> {
  /**
   * Providers are stored instead of values, so no source is created while the factory itself is
   * being built.
   */
  private final Provider<HistorySessionDataSource> historySessionDataSourceProvider;

  private final Provider<PdfDataSource> pdfDataSourceProvider;

  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<SpirometryDataSource> spirometryDataSourceProvider;

  private final Provider<UserActionRepository> userActionProvider;

  public HistorySessionResultsInteractor_Factory(
      Provider<HistorySessionDataSource> historySessionDataSourceProvider,
      Provider<PdfDataSource> pdfDataSourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<SpirometryDataSource> spirometryDataSourceProvider,
      Provider<UserActionRepository> userActionProvider) {
    this.historySessionDataSourceProvider = historySessionDataSourceProvider;
    this.pdfDataSourceProvider = pdfDataSourceProvider;
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.spirometryDataSourceProvider = spirometryDataSourceProvider;
    this.userActionProvider = userActionProvider;
  }

  @Override
  public HistorySessionResultsInteractor get() {
    // Sources are resolved in this order: history, PDF, profile, spirometry, user action. If one
    // provider throws, the later ones are not called and no interactor is made.
    return newInstance(historySessionDataSourceProvider.get(), pdfDataSourceProvider.get(), profileDataSourceProvider.get(), spirometryDataSourceProvider.get(), userActionProvider.get());
  }

  public static HistorySessionResultsInteractor_Factory create(
      Provider<HistorySessionDataSource> historySessionDataSourceProvider,
      Provider<PdfDataSource> pdfDataSourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<SpirometryDataSource> spirometryDataSourceProvider,
      Provider<UserActionRepository> userActionProvider) {
    return new HistorySessionResultsInteractor_Factory(historySessionDataSourceProvider, pdfDataSourceProvider, profileDataSourceProvider, spirometryDataSourceProvider, userActionProvider);
  }

  /**
   * Values are passed by position in constructor order, so adding or reordering a dependency means
   * changing the fields, both construction paths and this call together.
   */
  public static HistorySessionResultsInteractor newInstance(
      HistorySessionDataSource historySessionDataSource, PdfDataSource pdfDataSource,
      ProfileDataSource profileDataSource, SpirometryDataSource spirometryDataSource,
      UserActionRepository userAction) {
    return new HistorySessionResultsInteractor(historySessionDataSource, pdfDataSource, profileDataSource, spirometryDataSource, userAction);
  }
}
