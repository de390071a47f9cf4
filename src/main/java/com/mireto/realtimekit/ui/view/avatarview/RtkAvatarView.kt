package com.mireto.realtimekit.ui.view.avatarview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.R
import com.mireto.realtimekit.ui.utils.AttributeValueTypes
import com.mireto.realtimekit.ui.utils.TextUtils
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.mireto.realtimekit.ui.utils.getDensity
import com.mireto.realtimekit.ui.utils.multiply
import coil.transform.CircleCropTransformation
import kotlin.jvm.JvmOverloads
import designtokens.DesignTokens

/**
 * A Kotlin implementation of the avatar view that displays either a participant's name initials or their profile image.
 * If a valid image URL is provided, the profile image is shown.
 * Otherwise, name initials are derived from the participant's name.
 */
class RtkAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private lateinit var nameInitialsTextView: AppCompatTextView
    private lateinit var avatarImageView: AppCompatImageView

    /**
     * (Optional) Stores the participant set via [setParticipant].
     */
    private var participant: RtkMeetingParticipant? = null
    private var avatarSize: Int = 0

    init {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Initialize, inflate layout, and read XML attributes.
     */
    private fun initView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // Inflate the layout for this view
        inflate(context, R.layout.view_rtk_avatar, this)
        nameInitialsTextView = findViewById(R.id.textview_rtk_avatar_name_initials)
        avatarImageView = findViewById(R.id.imageview_rtk_avatar)

        // Parse custom attributes from <declare-styleable name="RtkAvatarView">
        context.obtainStyledAttributes(attrs, R.styleable.RtkAvatarView, defStyleAttr, defStyleRes).also { typedArray ->
            try {
                // 1) Background color
                if (hasBackgroundColorValue(typedArray)) {
                    // Color.WHITE is only a formal fallback, because hasBackgroundColorValue has
                    // already confirmed a usable value.
                    applyBackgroundColor(typedArray.getColor(R.styleable.RtkAvatarView_rtk_av_backgroundColor, Color.WHITE))
                } else {
                    applyDesignBackground(DesignTokensStore.tokens)
                }

                // 2) Text color
                if (ViewStyles.hasFlagAttribute(typedArray, R.styleable.RtkAvatarView_android_textColor)) {
                    applyTextColor(typedArray.getColor(R.styleable.RtkAvatarView_android_textColor, Color.WHITE))
                } else {
                    applyDesignTextColor(DesignTokensStore.tokens)
                }

                // getDimension returns pixels, so the default is converted too: 36dp at density
                // 2.0 gives 72px. That is why the size is then set with COMPLEX_UNIT_PX.
                val textSize = typedArray.getDimension(
                    R.styleable.RtkAvatarView_android_textSize,
                    multiply(DEFAULT_TEXT_SIZE_DP, getDensity())
                )
                nameInitialsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            } finally {
                typedArray.recycle()
            }
        }
    }

    /**
     * Applies the specified background color to the root view.
     */
    private fun applyBackgroundColor(color: Int) {
        // The oval is a circle only when the view is square.
        background = ShapeDrawable(OvalShape()).apply {
            paint.color = color
        }
    }

    /**
     * Applies default background using design tokens if none is set.
     */
    private fun applyDesignBackground(tokens: DesignTokens) {
        background = ShapeDrawable(OvalShape()).apply {
            paint.color = tokens.colors.brand.primary
        }
    }

    /**
     * Applies the color to the nameInitials text.
     */
    private fun applyTextColor(textColor: Int) {
        nameInitialsTextView.setTextColor(textColor)
    }

    /**
     * Applies default text color using design tokens if none is set.
     */
    private fun applyDesignTextColor(tokens: DesignTokens) {
        nameInitialsTextView.setTextColor(tokens.colors.text.onBackground.primary)
    }

    /**
     * Sets a participant for this view. If a valid image URL exists, attempts to load it.
     * Otherwise, displays name initials.
     */
    fun setParticipant(participant: RtkMeetingParticipant) {
        // The participant is kept so refreshName can rebuild the initials later without reloading
        // the image.
        this.participant = participant
        loadAvatarImage(participant)
    }

    /**
     * Applies the current design tokens to this view's background and text color.
     */
    fun applyDesignTokens(tokens: DesignTokens) {
        applyDesignBackground(tokens)
        applyDesignTextColor(tokens)
    }

    /**
     * Refreshes the name initials display using the current participant's name.
     */
    fun refreshName() {
        // This does nothing until setParticipant has been called.
        participant?.let { p ->
            nameInitialsTextView.text = getInitials(p.name)
        }
    }

    /**
     * Loads the participant's avatar image via Coil.
     *  - If successful, hides initials and shows the image.
     *  - On error, falls back to initials.
     *  - If there is no picture, falls back to initials immediately.
     */
    private fun loadAvatarImage(participant: RtkMeetingParticipant) {
        val picUrl = participant.picture
        // A null or blank picture skips the image request and shows initials at once.
        if (picUrl.isNullOrBlank()) {
            hideAvatarImage()
            showInitials(participant.name)
            return
        }

        val imageLoader = avatarImageView.context.imageLoader
        val request = ImageRequest.Builder(avatarImageView.context)
            .data(picUrl)
            .target(avatarImageView)
            .apply {
                transformations(CircleCropTransformation())
                listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {}
                    override fun onCancel(request: ImageRequest) {}
                    // The callbacks use the participant passed to this call, not whatever the
                    // field holds when the load finishes.
                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        hideAvatarImage()
                        showInitials(participant.name)
                    }

                    // The image view is made visible only here, after a successful load.
                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        hideNameInitials()
                        ViewStyles.show(avatarImageView)
                    }
                })
            }
            .build()

        imageLoader.enqueue(request)
    }

    /**
     * Hide the ImageView.
     */
    private fun hideAvatarImage() {
        avatarImageView.visibility = View.GONE
    }

    /**
     * Hides the initials TextView.
     */
    private fun hideNameInitials() {
        nameInitialsTextView.visibility = View.GONE
    }

    /**
     * Computes the initials from a participant's name and displays them.
     *
     * If [name] is blank or contains no letters (e.g., only emojis),
     * defaults to "P".
     */
    private fun showInitials(name: String) {
        nameInitialsTextView.text = getInitials(name)
        nameInitialsTextView.visibility = View.VISIBLE
    }

    /**
     * Extracts initials from the given name.
     */
    private fun getInitials(name: String, maxInitials: Int = 2): String {
        if (name.isBlank()) {
            return DEFAULT_INITIALS
        }

        // Filter out non-letter characters except spaces
        val filtered = name.filter { TextUtils.isAsciiLetter(it) || it == SPACE_CHAR }
        // Split on space
        val parts = filtered.split(SPACE_CHAR)

        if (parts.isEmpty()) {
            return DEFAULT_INITIALS
        }

        // Take up to 'maxInitials' words
        val stringBuilder = StringBuilder()
        // Empty parts still use up one of the maxInitials slots. For " John Smith" the split gives
        // ["", "John", "Smith"], so the result is "J".
        for ((index, part) in parts.withIndex()) {
            if (index >= maxInitials) break
            if (part.isNotBlank()) {
                stringBuilder.append(part.first())
            }
        }

        // This catches names with no ASCII letters, such as only emojis. split returns [""] for an
        // empty string, never an empty list, so the earlier check does not catch them.
        if (stringBuilder.isEmpty()) {
            return DEFAULT_INITIALS
        }

        return stringBuilder.toString()
    }

    companion object {
        private const val DEFAULT_TEXT_SIZE_DP = 36f
        private const val DEFAULT_INITIALS = "P"
        private const val SPACE_CHAR = ' '

        /**
         * Checks if the typed array contains a valid background color.
         */
        private fun hasBackgroundColorValue(typedArray: TypedArray): Boolean {
            val tv = TypedValue()
            // getValue returns false when the attribute is absent. A present value must also pass
            // isTypeValid.
            val hasValue = typedArray.getValue(R.styleable.RtkAvatarView_rtk_av_backgroundColor, tv)
            if (!hasValue) return false

            return AttributeValueTypes.isTypeValid(tv)
        }
    }
}
