package base

import androidx.fragment.app.Fragment
import com.galridex.applicationlevel.ApplicationLevel

/** A fragment whose texts come from the organisation's translations. */
abstract class BaseFragment : Fragment() {

    /** Looks texts up by resource id and translation key (ApplicationLevel.getLocalizedString). */
    class StringProvider {
        fun getString(id: Int, key: String): String = ApplicationLevel.getInstance().getLocalizedString(id, key)
    }

    private val stringProvider = StringProvider()

    fun getStringProvider(): StringProvider = stringProvider
}
