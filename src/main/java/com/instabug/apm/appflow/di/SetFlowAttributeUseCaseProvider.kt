/*
 * Each invoke returns AppFlowServiceLocator's addAttributeUseCase through the Provider interface.
 * That use case takes an AppFlowAttribute wrapped in a TimeCaptureBoundModel and returns Unit.
 */
package com.instabug.apm.appflow.di

import com.instabug.apm.appflow.model.AppFlowAttribute
import com.instabug.apm.appflow.usecases.UseCase
import com.instabug.apm.di.Provider
import com.instabug.apm.model.TimeCaptureBoundModel

internal class SetFlowAttributeUseCaseProvider :
    Provider<UseCase<TimeCaptureBoundModel<AppFlowAttribute>, Unit>> {
    override fun invoke(): UseCase<TimeCaptureBoundModel<AppFlowAttribute>, Unit> {
        return AppFlowServiceLocator.addAttributeUseCase
    }
}
