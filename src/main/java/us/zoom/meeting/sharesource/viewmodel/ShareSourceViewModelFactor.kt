/*
 * Supplies the share source screen's ViewModel by lazily building one dependency chain per
 * factory: a data source bound to the activity and a sound data source feed one repository, and
 * two use cases are built on that repository and passed to the ViewModel.
 */
package us.zoom.meeting.sharesource.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.meeting.sharesource.datasource.ShareSourceDataSource
import us.zoom.meeting.sharesource.usecase.ShareSinkUseCase
import us.zoom.meeting.sharesource.usecase.ShareSourceUseCase
import us.zoom.proguard.NormalShareSoundDataSource
import us.zoom.proguard.ShareSourceRepository

class ShareSourceViewModelFactor(fragmentActivity: FragmentActivity): ViewModelProvider.Factory {

    private val shareSourceDataSource by lazy(LazyThreadSafetyMode.NONE) {
        ShareSourceDataSource(fragmentActivity)
    }
    private val normalShareSoundDataSource by lazy(LazyThreadSafetyMode.NONE) { NormalShareSoundDataSource() }

    /**
     * Both use cases below read this same memoized repository, so the sink and source sides share
     * one repository instance for the factory's lifetime.
     */
    private val shareSourceRepository by lazy(LazyThreadSafetyMode.NONE) { ShareSourceRepository(shareSourceDataSource, normalShareSoundDataSource) }
    private val shareSinkUseCase by lazy(LazyThreadSafetyMode.NONE) { ShareSinkUseCase(shareSourceRepository) }
    private val shareSourceUseCase by lazy(LazyThreadSafetyMode.NONE) { ShareSourceUseCase(shareSourceRepository) }
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Builds a ShareSourceViewModel whatever modelClass is passed, unchecked-cast to T;
        // repeated calls get new ViewModels over the same cached use cases.
        return ShareSourceViewModel(shareSinkUseCase, shareSourceUseCase) as T
    }
}
