/*
 * Builds PdfRepository objects from a PdfReportApi and an Android Context, each drawn from a
 * Provider on every get() call. The constructor or create() sets the providers once, and
 * newInstance() is used when both values are already at hand.
 */
package com.callefen.aria.data.spirometry.pdf;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PdfRepository_Factory implements Factory<PdfRepository> {
  private final Provider<PdfReportApi> pdfReportApiProvider;

  private final Provider<Context> contextProvider;

  public PdfRepository_Factory(Provider<PdfReportApi> pdfReportApiProvider,
      Provider<Context> contextProvider) {
    this.pdfReportApiProvider = pdfReportApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PdfRepository get() {
    // Both providers are asked afresh on each call, so the repository gets whatever Context the
    // binding supplies.
    return newInstance(pdfReportApiProvider.get(), contextProvider.get());
  }

  public static PdfRepository_Factory create(Provider<PdfReportApi> pdfReportApiProvider,
      Provider<Context> contextProvider) {
    return new PdfRepository_Factory(pdfReportApiProvider, contextProvider);
  }

  public static PdfRepository newInstance(PdfReportApi pdfReportApi, Context context) {
    return new PdfRepository(pdfReportApi, context);
  }
}
