package com.jalbelio.lamp.base.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Base of the app's view models: each exposes its results as LiveData fields.
 */
public class BaseViewModel extends ViewModel {
}
