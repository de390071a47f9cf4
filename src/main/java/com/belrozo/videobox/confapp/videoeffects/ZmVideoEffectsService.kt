/*
 * Offers the in-meeting video effects page: for each host request the service builds a new
 * controller and Compose page. The controller exposes ZmVideoEffectsCore's current effect and
 * passes picks back to the core, so the page holds no selection of its own. A tap shows as checked
 * only once the core's flow emits the new value. The page lists two effects as radio rows and
 * closes through its host.
 */
package com.belrozo.videobox.confapp.videoeffects

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.module.api.videoeffects.IZmVideoEffectsService
import us.zoom.proguard.PageHost
import us.zoom.proguard.ZmVideoEffectsCore
import us.zoom.videomeetings.R

/** The in-meeting video effects feature: a page to pick the effect on my video (none or background blur). */
class ZmVideoEffectsService(private val appCtx: Context) : IZmVideoEffectsService {
    /**
     * Each call creates a new page and controller, both using the context given at construction.
     */
    override fun createDisplayPage(host: PageHost): ZmAbsComposePage =
        ZmVideoEffectsPage(ZmVideoEffectsPageController(appCtx), host)
}

class ZmVideoEffectsPageController(private val appCtx: Context) : ZmAbsComposePageController() {
    override val context: Context
        get() = appCtx

    /**
     * The core's own flow is exposed, so every page reads the same current effect.
     */
    val effect: StateFlow<String> = ZmVideoEffectsCore.effect

    fun select(effect: String) {
        ZmVideoEffectsCore.apply(effect)
    }
}

class ZmVideoEffectsPage(
    private val controller: ZmVideoEffectsPageController,
    private val host: PageHost,
) : ZmAbsComposePage(controller, host, null) {

    @Composable
    override fun MainPage() {
        // The base page's content is emitted first; this page's Surface follows in the same
        // composition.
        super.MainPage()
        val selected by controller.effect.collectAsState()
        Surface(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(stringResource(R.string.zm_video_effects_title_zbel2), style = MaterialTheme.typography.titleLarge)
                // Each pair maps a core effect id to its label, and a row is checked when that id
                // equals the collected effect.
                listOf(
                    ZmVideoEffectsCore.EFFECT_NONE to R.string.zm_video_effects_none_zbel2,
                    ZmVideoEffectsCore.EFFECT_BLUR to R.string.zm_video_effects_blur_zbel2,
                ).forEach { (effect, name) ->
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .selectable(selected = selected == effect, onClick = { controller.select(effect) })
                            .padding(vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // onClick is null, so taps go to the row's selectable and the button only
                        // shows the state.
                        RadioButton(selected = selected == effect, onClick = null)
                        Text(stringResource(name), modifier = Modifier.padding(start = 8.dp))
                    }
                }
                // Closing is left to the host.
                TextButton(onClick = { host.requestClosePage(null) }) {
                    Text(stringResource(R.string.zm_certificate_btn_close_253547))
                }
            }
        }
    }
}
