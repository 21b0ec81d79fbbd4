package com.instabug.apm.appflow.di

import com.instabug.apm.appflow.usecases.UseCase
import com.instabug.apm.di.Provider

/**
 * Each invoke returns AppFlowServiceLocator's appFlowAppLaunchUseCase, taking no input.
 */
internal class AppFlowAppLaunchUseCaseProvider : Provider<UseCase<Unit, Unit>> {
    override fun invoke(): UseCase<Unit, Unit> {
        return AppFlowServiceLocator.appFlowAppLaunchUseCase
    }
}
