/*
 * Builds one slot of a constraint layout that lets the user choose an annual or monthly billing
 * period and then subscribe. The invoke method reads the shared UI state, resolves dimensions and
 * strings, then emits four pieces in order: a centered title column, an annual option card, a
 * monthly option card and a subscribe button. Each card holds its own nested constraint layout for
 * its inner content. Constraint and semantics lambdas are cached in the composer and rebuilt only
 * when their inputs change. The helper counter on the scope is read at the start and checked again
 * at the end.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.b0_2
import androidx.compose.foundation.k_2
import androidx.compose.foundation.layout.b3_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.foundation.layout.v_2
import androidx.compose.material3.h0_2
import androidx.compose.material3.j0_2
import androidx.compose.material3.r4_2
import androidx.compose.material3.y8_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.i6_2
import androidx.compose.runtime.internal.e_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.r6_2
import androidx.compose.runtime.t5_2
import androidx.compose.runtime.u_2
import androidx.compose.runtime.v2_2
import androidx.compose.runtime.w4_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.g0_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.semantics.r_2
import androidx.compose.ui.text.style.t_2
import androidx.compose.ui.unit.h_2
import kotlin.jvm.internal.Lambda
import us.zoom.proguard.ColumnMeasurePolicyFactory
import us.zoom.proguard.CompositeKeyHashUpdater
import us.zoom.proguard.LayoutNodeUpdater
import us.zoom.proguard.MaterializerInvoker
import us.zoom.proguard.SubscriptionUiState
import us.zoom.videomeetings.R
import x0.f_2
import x0.j_2

/**
 * Composable lambda of arity two whose inputs all arrive through the constructor. onUiStateChanged
 * must hold a SubscriptionUiState, because every read casts its value to that type. The scope
 * supplies the element references, and dirty feeds the flag word passed to the button.
 * stateSelected and stateNotSelected are only forwarded into the two semantics lambdas.
 * onAnnualClicked and onMonthlyClicked are attached only to the card that is currently unselected.
 */
class SubscriptionBillingPeriodInvokeConstraintLayout2(
    internal val scope: androidx.constraintlayout.compose.o_2,
    internal val changed: Int,
    internal val onHelpersChanged: () -> Unit,
    internal val onUiStateChanged: i6_2<*>,
    internal val stateSelected: String,
    internal val stateNotSelected: String,
    internal val onAnnualClicked: () -> Unit,
    internal val onMonthlyClicked: () -> Unit,
    internal val onSubscribeClicked: () -> Unit,
    internal val dirty: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

  @n_2
  override fun invoke(composer: Composer, i: Int) {
    // Skip when nothing changed since the last composition
    if (((i and 0xb) xor 2) == 0 && composer.b()) {
      // With i = 2, (2 and 0xb) = 2 and 2 xor 2 = 0, so the body may be skipped. With i = 3 the
      // result is 1, so composition always runs.
      composer.i()
      return
    }
    // This value is captured before scope.J() and before anything is laid out, so that the final
    // comparison can detect changes made during this pass. Reading it later would hide those
    // changes from onHelpersChanged.
    val helpersHash = scope.G()
    scope.J()
    val layoutScope = scope
    // All four references come from the same object. The title, annual card, monthly card and
    // subscribe button therefore constrain against one another within this layout.
    val material = layoutScope.O()
    val titleRef = material.a()
    val annualRef = material.i()
    val monthlyRef = material.j()
    val subscribeRef = material.k()
    // The four dimension resources are resolved once here and reused below for paddings, corner
    // sizes, the title offset and the button height.
    val padding_small = f_2.b(R.dimen.zm_margin_small, composer, 0)
    val padding_big = f_2.b(R.dimen.zm_margin_normal, composer, 0)
    val padding_extra_big = f_2.b(R.dimen.zm_margin_32dp, composer, 0)
    val item_min_height = f_2.b(R.dimen.zm_item_height_normal, composer, 0)

    // The UI state value is cast separately on each read, so the monthly and annual prices come
    // from whatever value the state object holds at each cast. The resulting percent feeds both
    // the discount label and the period title.
    val percent = SubscriptionDiscount.formatPercent(
        (onUiStateChanged.value as SubscriptionUiState).monthlyPrice,
        (onUiStateChanged.value as SubscriptionUiState).annualPrice
    )
    // A literal percent sign is appended after formatting. If the formatted string already ends
    // with a percent sign, the label would show two.
    val discount = j_2.e(R.string.zm_subscription_btn_pro_discount_287238, arrayOf<Any>(percent), composer, 64) + "%"

    // This single flag picks which card gets the highlighted modifier and which one gets a click
    // handler. It also picks the button color and the third argument passed to j0_2.e.
    val isAnnualPlan = (onUiStateChanged.value as SubscriptionUiState).isAnnualSelected

    val bannerTitle = j_2.d(R.string.zm_subscription_annual_501873, composer, 0)
    val bannerContent = j_2.d(R.string.zm_subscription_monthly_501873, composer, 0)

    // SELECT BILLING PERIOD
    val baseModifier = Modifier.Z2
    // The change check tracks this wrapped value, while TitleConstraints receives the raw
    // padding_big.
    val titlePaddingDp = h_2.j(padding_big)
    composer.l0(511388516)
    val titleChanged = composer.W(annualRef) or composer.W(titlePaddingDp)
    var titleConstraints = composer.C()
    // The lambda is rebuilt only when annualRef or the padding check reports a change, or when the
    // stored slot equals the Composer.a.a() sentinel. Otherwise the lambda created earlier is
    // reused.
    if (titleChanged || titleConstraints == Composer.a.a()) {
      titleConstraints = TitleConstraints(annualRef, padding_big)
      composer.g0(titleConstraints)
    }
    composer.u0()
    // The title column is tied to titleRef, and its constraint lambda references annualRef.
    val modifier = layoutScope.M(baseModifier, titleRef, titleConstraints as (Any?) -> Unit)
    val arrangement = androidx.compose.foundation.layout.h_2.a
    val topArrangement = arrangement.f()
    val alignment = Alignment.a
    val centerHorizontally = alignment.m()
    // The column policy is built from a top arrangement and a horizontally centered alignment.
    composer.l0(-483455358)
    val titlePolicy = s_2.b(topArrangement, centerHorizontally, composer, 54)
    composer.l0(-1323940314)
    val titleKeyHash = u_2.j(composer, 0)
    val titleLocalMap = composer.L()
    val nodeCompanion = g_2.d3
    val titleNodeFactory = nodeCompanion.a()
    val titleMaterializer = g0_2.g(modifier)
    // When composer.c0() returns null, u_2.n() is called before any node is opened.
    if (composer.c0() == null) {
      u_2.n()
    }
    composer.P()
    // The branch on composer.Z() picks between V with the node factory and composer.f(). The same
    // branch appears again for both cards.
    if (composer.Z()) {
      composer.V(titleNodeFactory)
    } else {
      composer.f()
    }
    val titleUpdater = r6_2.b(composer)
    // The policy and locals are set first. The key hash is updated only when Z() is true or the
    // stored value differs from titleKeyHash.
    val titleSetKeyHash = LayoutNodeUpdater.setPolicyAndLocals(nodeCompanion, titleUpdater, titlePolicy, titleUpdater, titleLocalMap)
    if (titleUpdater.Z() || titleUpdater.C() != titleKeyHash) {
      CompositeKeyHashUpdater.update(titleKeyHash, titleUpdater, titleKeyHash, titleSetKeyHash)
    }
    MaterializerInvoker.invokeAndStartGroup(0, titleMaterializer, w4_2.a(w4_2.b(composer)), composer, 2058660585)
    val columnScope = v_2.a
    val periodTitle = j_2.e(R.string.zm_subscription_period_title_738041, arrayOf<Any>(percent), composer, 64)
    val theme = r4_2.a
    val themeStable = r4_2.b
    val titleStyle = theme.c(composer, themeStable).p()
    // The title text is drawn with the theme's p() style and one of the t_2.b values. The literal
    // 1 is passed in the position that follows the false flag.
    y8_2.c(
        periodTitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, t_2.b.c(), false, 1, 0, null,
        titleStyle,
        composer,
        0,
        3120,
        55294
    )
    // This u0/O/u0/u0 sequence mirrors the l0, P and invokeAndStartGroup calls made since the
    // column policy was built. The calls must stay balanced with those openings.
    composer.u0()
    composer.O()
    composer.u0()
    composer.u0()

    // Annual
    composer.l0(1618982084)
    // Both the selection flag and the two state strings are tracked. Toggling the plan or changing
    // either string rebuilds the semantics lambda.
    val annualSemanticsChanged = composer.W(isAnnualPlan) or composer.W(stateSelected) or composer.W(stateNotSelected)
    var annualSemantics = composer.C()
    if (annualSemanticsChanged || annualSemantics == Composer.a.a()) {
      annualSemantics = AnnualSemantics(isAnnualPlan, stateSelected, stateNotSelected)
      composer.g0(annualSemantics)
    }
    composer.u0()
    // mod_annual is the semantics-wrapped base, and both branches below start from it.
    val mod_annual = r_2.e(baseModifier, true, annualSemantics as (Any?) -> Unit)
    val annualModifier: Modifier
    // When annual is selected, the card is wrapped by v_2.g with a width of h_2.m(1) and the
    // theme's n0 color, and it gets no click handler. When it is not selected, b0_2.e attaches
    // onAnnualClicked.
    if (isAnnualPlan) {
      val paddingDp = h_2.j(padding_big)
      composer.l0(1618982084)
      val refsChanged = composer.W(titleRef) or composer.W(monthlyRef)
      val constraintsChanged = composer.W(paddingDp) or refsChanged
      var constraints = composer.C()
      if (constraintsChanged || constraints == Composer.a.a()) {
        // The selected constraints reference both titleRef and monthlyRef. The unselected variant
        // in the else branch receives only monthlyRef.
        constraints = AnnualSelectedConstraints(titleRef, monthlyRef, padding_big)
        composer.g0(constraints)
      }
      composer.u0()
      annualModifier = androidx.compose.foundation.v_2.g(
          k_2.c(
              layoutScope.M(mod_annual, annualRef, constraints as (Any?) -> Unit),
              theme.a(composer, themeStable).z0(),
              androidx.compose.foundation.shape.o_2.h(padding_small)
          ),
          h_2.m(1),
          theme.a(composer, themeStable).n0(),
          androidx.compose.foundation.shape.o_2.h(padding_small)
      )
    } else {
      val paddingDp = h_2.j(padding_big)
      composer.l0(511388516)
      val refChanged = composer.W(monthlyRef)
      val constraintsChanged = composer.W(paddingDp) or refChanged
      var constraints = composer.C()
      if (constraintsChanged || constraints == Composer.a.a()) {
        constraints = AnnualUnselectedConstraints(monthlyRef, padding_big)
        composer.g0(constraints)
      }
      composer.u0()
      // The literal 7 and the trailing null sit next to the three null arguments and accompany the
      // click handler.
      annualModifier = b0_2.e(
          k_2.c(
              layoutScope.M(mod_annual, annualRef, constraints as (Any?) -> Unit),
              theme.a(composer, themeStable).z0(),
              androidx.compose.foundation.shape.o_2.h(padding_small)
          ),
          false, null, null, onAnnualClicked, 7, null
      )
    }

    composer.l0(-483455358)
    // The inner column uses the shared alignment and arrangement.r(), passing -1323940314 to the
    // factory itself rather than to a separate l0 call.
    val annualColumnPolicy = ColumnMeasurePolicyFactory.create(alignment, arrangement.r(), composer, 0, -1323940314)
    val annualKeyHash = u_2.j(composer, 0)
    val annualLocalMap = composer.L()
    val annualNodeFactory = nodeCompanion.a()
    val annualMaterializer = g0_2.g(annualModifier)
    if (composer.c0() == null) {
      u_2.n()
    }
    composer.P()
    if (composer.Z()) {
      composer.V(annualNodeFactory)
    } else {
      composer.f()
    }
    val annualUpdater = r6_2.b(composer)
    val annualSetKeyHash = LayoutNodeUpdater.setPolicyAndLocals(nodeCompanion, annualUpdater, annualColumnPolicy, annualUpdater, annualLocalMap)
    if (annualUpdater.Z() || annualUpdater.C() != annualKeyHash) {
      CompositeKeyHashUpdater.update(annualKeyHash, annualUpdater, annualKeyHash, annualSetKeyHash)
    }
    MaterializerInvoker.invokeAndStartGroup(0, annualMaterializer, w4_2.a(w4_2.b(composer)), composer, 2058660585)
    // Uses full width through b3_2.h with 0.0f and 1, and zm_margin_64dp through b3_2.i. The
    // monthly card repeats this sizing.
    val annualLayoutModifier = b3_2.i(b3_2.h(baseModifier, 0.0f, 1, null), f_2.b(R.dimen.zm_margin_64dp, composer, 0))
    composer.l0(-270267587)
    composer.l0(-3687241)
    // The measurer, the scope and the Boolean state are each created only when their slot equals
    // the sentinel. After that, the same instances persist across recompositions of this card.
    var annualMeasurerValue = composer.C()
    val composerCompanion = Composer.a
    if (annualMeasurerValue == composerCompanion.a()) {
      annualMeasurerValue = androidx.constraintlayout.compose.s0_2()
      composer.g0(annualMeasurerValue)
    }
    composer.u0()
    val subDetConsR0 = annualMeasurerValue as androidx.constraintlayout.compose.s0_2
    composer.l0(-3687241)
    var annualScopeValue = composer.C()
    if (annualScopeValue == composerCompanion.a()) {
      annualScopeValue = androidx.constraintlayout.compose.o_2()
      composer.g0(annualScopeValue)
    }
    composer.u0()
    val subDetConsIN0 = annualScopeValue as androidx.constraintlayout.compose.o_2
    composer.l0(-3687241)
    var annualRemeasureValue = composer.C()
    if (annualRemeasureValue == composerCompanion.a()) {
      annualRemeasureValue = t5_2.l(false, null, 2, null)
      composer.g0(annualRemeasureValue)
    }
    composer.u0()
    val subDetConsIN1 = annualRemeasureValue as v2_2<Boolean>
    // The returned pair supplies the measure policy and the lambda handed to
    // AnnualConstraintLayoutContent. Both depend on the three remembered objects above.
    val (subDeterminant3, playerContent) =
        androidx.constraintlayout.compose.m_2.E(257, subDetConsIN0, subDetConsIN1, subDetConsR0, composer, 4544)

    // sub-content & discount
    g0_2.d(
        r_2.f(annualLayoutModifier, false, AnnualConstraintLayoutSemantics(subDetConsR0), 1, null),
        e_2.b(
            composer,
            -819894182,
            true,
            AnnualConstraintLayoutContent(
                subDetConsIN0, 0, playerContent, isAnnualPlan, padding_big, onUiStateChanged, bannerTitle,
                padding_small, discount
            )
        ) as (Composer, Int) -> Unit,
        subDeterminant3,
        composer,
        48,
        0
    )
    // These five closings match the five openings for this card: the -483455358 and factory
    // groups, P, the materializer group and -270267587.
    composer.u0()
    composer.u0()
    composer.O()
    composer.u0()
    composer.u0()

    // Monthly
    composer.l0(1618982084)
    // Mirrors the annual semantics. Both lambdas receive the same isAnnualPlan value, so the two
    // cards stay mutually exclusive.
    val monthlySemanticsChanged = composer.W(isAnnualPlan) or composer.W(stateSelected) or composer.W(stateNotSelected)
    var monthlySemantics = composer.C()
    if (monthlySemanticsChanged || monthlySemantics == composerCompanion.a()) {
      monthlySemantics = MonthlySemantics(isAnnualPlan, stateSelected, stateNotSelected)
      composer.g0(monthlySemantics)
    }
    composer.u0()
    val mod_monthly = r_2.e(baseModifier, true, monthlySemantics as (Any?) -> Unit)
    val monthlyModifier: Modifier
    // The condition is the inverse of the annual branch, so exactly one card is highlighted and
    // exactly one is clickable at any time.
    if (!isAnnualPlan) {
      val paddingDp = h_2.j(padding_big)
      composer.l0(1618982084)
      val refChanged = composer.W(annualRef)
      // Both monthly branches track annualRef, the padding and subscribeRef. Only the constructed
      // class differs between them.
      val constraintsChanged = composer.W(paddingDp) or refChanged or composer.W(subscribeRef)
      var constraints = composer.C()
      if (constraintsChanged || constraints == composerCompanion.a()) {
        constraints = MonthlySelectedConstraints(annualRef, padding_big, subscribeRef)
        composer.g0(constraints)
      }
      composer.u0()
      monthlyModifier = androidx.compose.foundation.v_2.g(
          k_2.c(
              layoutScope.M(mod_monthly, monthlyRef, constraints as (Any?) -> Unit),
              theme.a(composer, themeStable).z0(),
              androidx.compose.foundation.shape.o_2.h(padding_small)
          ),
          h_2.m(1),
          theme.a(composer, themeStable).n0(),
          androidx.compose.foundation.shape.o_2.h(padding_small)
      )
    } else {
      val paddingDp = h_2.j(padding_big)
      composer.l0(1618982084)
      val refChanged = composer.W(annualRef)
      val constraintsChanged = composer.W(paddingDp) or refChanged or composer.W(subscribeRef)
      var constraints = composer.C()
      if (constraintsChanged || constraints == composerCompanion.a()) {
        constraints = MonthlyUnselectedConstraints(annualRef, padding_big, subscribeRef)
        composer.g0(constraints)
      }
      composer.u0()
      monthlyModifier = b0_2.e(
          k_2.c(
              layoutScope.M(mod_monthly, monthlyRef, constraints as (Any?) -> Unit),
              theme.a(composer, themeStable).z0(),
              androidx.compose.foundation.shape.o_2.h(padding_small)
          ),
          false, null, null, onMonthlyClicked, 7, null
      )
    }

    composer.l0(-483455358)
    val monthlyColumnPolicy = ColumnMeasurePolicyFactory.create(alignment, arrangement.r(), composer, 0, -1323940314)
    val monthlyKeyHash = u_2.j(composer, 0)
    val monthlyLocalMap = composer.L()
    val monthlyNodeFactory = nodeCompanion.a()
    val monthlyMaterializer = g0_2.g(monthlyModifier)
    if (composer.c0() == null) {
      u_2.n()
    }
    composer.P()
    if (composer.Z()) {
      composer.V(monthlyNodeFactory)
    } else {
      composer.f()
    }
    val monthlyUpdater = r6_2.b(composer)
    val monthlySetKeyHash = LayoutNodeUpdater.setPolicyAndLocals(nodeCompanion, monthlyUpdater, monthlyColumnPolicy, monthlyUpdater, monthlyLocalMap)
    if (monthlyUpdater.Z() || monthlyUpdater.C() != monthlyKeyHash) {
      CompositeKeyHashUpdater.update(monthlyKeyHash, monthlyUpdater, monthlyKeyHash, monthlySetKeyHash)
    }
    MaterializerInvoker.invokeAndStartGroup(0, monthlyMaterializer, w4_2.a(w4_2.b(composer)), composer, 2058660585)
    // Sizing matches the annual card, so both cards have the same outer dimensions.
    val monthlyLayoutModifier = b3_2.i(b3_2.h(baseModifier, 0.0f, 1, null), f_2.b(R.dimen.zm_margin_64dp, composer, 0))
    composer.l0(-270267587)
    composer.l0(-3687241)
    var monthlyMeasurerValue = composer.C()
    if (monthlyMeasurerValue == composerCompanion.a()) {
      monthlyMeasurerValue = androidx.constraintlayout.compose.s0_2()
      composer.g0(monthlyMeasurerValue)
    }
    composer.u0()
    val subDetConsR1 = monthlyMeasurerValue as androidx.constraintlayout.compose.s0_2
    composer.l0(-3687241)
    var monthlyScopeValue = composer.C()
    if (monthlyScopeValue == composerCompanion.a()) {
      monthlyScopeValue = androidx.constraintlayout.compose.o_2()
      composer.g0(monthlyScopeValue)
    }
    composer.u0()
    val subDetConsIN2 = monthlyScopeValue as androidx.constraintlayout.compose.o_2
    composer.l0(-3687241)
    var monthlyRemeasureValue = composer.C()
    if (monthlyRemeasureValue == composerCompanion.a()) {
      monthlyRemeasureValue = t5_2.l(false, null, 2, null)
      composer.g0(monthlyRemeasureValue)
    }
    composer.u0()
    val subDetConsIN3 = monthlyRemeasureValue as v2_2<Boolean>
    // This card gets its own remembered measurer, scope and state, kept separate from the annual
    // card's.
    val (subDeterminant8, playerContent2) =
        androidx.constraintlayout.compose.m_2.E(257, subDetConsIN2, subDetConsIN3, subDetConsR1, composer, 4544)

    // monthly sub-content
    val laySpcMod = r_2.f(monthlyLayoutModifier, false, MonthlyConstraintLayoutSemantics(subDetConsR1), 1, null)
    // Unlike the annual content, this lambda receives bannerContent and neither padding_small nor
    // the discount label.
    val monthlyContent = e_2.b(
        composer,
        -819894182,
        true,
        MonthlyConstraintLayoutContent(subDetConsIN2, 0, playerContent2, isAnnualPlan, padding_big, bannerContent, onUiStateChanged)
    )
    g0_2.d(
        laySpcMod,
        monthlyContent as (Composer, Int) -> Unit,
        subDeterminant8,
        composer,
        48,
        0
    )
    composer.u0()
    composer.u0()
    composer.O()
    composer.u0()
    composer.u0()

    // SUBSCRIBE BUTTON
    val menu = listOf<Any?>(
      h_2.j(padding_big),
      monthlyRef,
      h_2.j(padding_extra_big),
      h_2.j(item_min_height)
    )
    // invoked becomes true if any of the four tracked values reports a change. All four are
    // checked, because a plain or would not short-circuit.
    var invoked = false
    composer.l0(-568225417)
    for (item in menu) { invoked = invoked or composer.W(item) }
    var rememberedValue36 = composer.C()
    // The button constraints reference monthlyRef, which places the button relative to the monthly
    // card.
    if (invoked || rememberedValue36 == Composer.a.a()) {
      rememberedValue36 = SubscribeButtonConstraints(
        padding_big,
        monthlyRef,
        padding_extra_big,
        item_min_height
      )
      composer.g0(rememberedValue36)
    }
    composer.u0()
    val sub_margin = layoutScope.M(baseModifier, subscribeRef, rememberedValue36 as (Any?) -> Unit)
    val color: androidx.compose.material3.g0_2
    // The color scheme is built from the theme's n0 color when annual is selected and from B0
    // otherwise. Each branch opens and closes its own group.
    if (isAnnualPlan) {
      composer.l0(-1800193164)
      color = h0_2.a.b(
        r4_2.a.a(composer, r4_2.b).n0(),
        0L,
        0L,
        0L,
        composer,
        h0_2.o shl 12,
        14
      )
      composer.u0()
    } else {
      composer.l0(-1800193067)
      color = h0_2.a.b(
        r4_2.a.a(composer, r4_2.b).B0(),
        0L,
        0L,
        0L,
        composer,
        h0_2.o shl 12,
        14
      )
      composer.u0()
    }
    // Rounded with padding_big, which is larger than the padding_small used on the cards.
    val padding = androidx.compose.foundation.shape.o_2.h(padding_big)
    // Flag example: with dirty = 0x600, shr 9 gives 3, and 0xe gives 2, or 0x30000000 gives
    // 0x30000002.
    j0_2.e(
      onSubscribeClicked, sub_margin, isAnnualPlan, padding, color,
      null,
      null,
      null,
      null,
      e_2.b(
        composer,
        -1638341574,
        true,
        SubscribeButtonContent(isAnnualPlan)
      ) as (Any?, Composer, Int) -> Unit,
      composer,
      ((dirty shr 9) and 0xe) or 0x30000000,
      480
    )
    // Notify when the constraint helpers changed during this composition
    if (scope.G() != helpersHash) {
      // This fires only when the helper counter moved during this composition. If nothing moved,
      // no callback is made.
      onHelpersChanged.invoke()
    }
  }
}
