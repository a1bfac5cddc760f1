/*
 * Supplies a QuestionAnalyticsLogger by calling
 * QuestionModule.Companion.provideQuestionAnalyticsLogger with a Context from a provider. get()
 * resolves the Context on each call and delegates to the static method.
 */
package com.callefen.aria.feature.question;

import android.content.Context;

import com.callefen.question.QuestionAnalyticsLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuestionModule_Companion_ProvideQuestionAnalyticsLoggerFactory implements Factory<QuestionAnalyticsLogger> {
  private final Provider<Context> contextProvider;

  public QuestionModule_Companion_ProvideQuestionAnalyticsLoggerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public QuestionAnalyticsLogger get() {
    return provideQuestionAnalyticsLogger(contextProvider.get());
  }

  public static QuestionModule_Companion_ProvideQuestionAnalyticsLoggerFactory create(
      Provider<Context> contextProvider) {
    return new QuestionModule_Companion_ProvideQuestionAnalyticsLoggerFactory(contextProvider);
  }

  public static QuestionAnalyticsLogger provideQuestionAnalyticsLogger(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so a null logger fails
    // where it is provided rather than later at its first use.
    return Preconditions.checkNotNullFromProvides(QuestionModule.Companion.provideQuestionAnalyticsLogger(context));
  }
}
