/*
 * Hilt module in the singleton component that supplies GoalRepository wherever a GoalDataSource is
 * injected.
 */
package com.callefen.goal.di

import com.callefen.goal.GoalDataSource
import com.callefen.goal.repository.GoalRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class GoalModule {
    @Binds
    internal abstract fun bindDataSource(
        repo: GoalRepository
    ): GoalDataSource
}
