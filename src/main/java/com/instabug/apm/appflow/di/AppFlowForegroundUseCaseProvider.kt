package com.instabug.apm.appflow.di

import Lb.SessionEvent

import com.instabug.apm.appflow.usecases.UseCase
import com.instabug.apm.di.Provider

/**
 * Each invoke returns AppFlowServiceLocator's appFlowForegroundUseCase, which takes a SessionEvent.
 */
internal class AppFlowForegroundUseCaseProvider : Provider<UseCase<SessionEvent, Unit>> {
    override fun invoke(): UseCase<SessionEvent, Unit> {
        return AppFlowServiceLocator.appFlowForegroundUseCase
    }
}
