package com.jalbelio.lamp.base.viewmodel;

/**
 * Holds a view model made by createViewModel() and exposes its live data to screens.
 */
public abstract class BaseViewModelHolder<VM extends BaseViewModel> {
    protected VM viewModel = createViewModel();

    protected abstract VM createViewModel();
}
