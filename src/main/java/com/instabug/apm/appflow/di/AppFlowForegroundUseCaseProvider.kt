package com.instabug.apm.appflow.di

import Lb.q_2

import com.instabug.apm.appflow.usecases.UseCase
import com.instabug.apm.di.Provider

/**
 * Each invoke returns AppFlowServiceLocator's appFlowForegroundUseCase, which takes a q_2.
 */
internal class AppFlowForegroundUseCaseProvider : Provider<UseCase<q_2, Unit>> {
    override fun invoke(): UseCase<q_2, Unit> {
        return AppFlowServiceLocator.appFlowForegroundUseCase
    }
}
