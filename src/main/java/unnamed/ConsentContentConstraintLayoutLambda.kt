/*
 * Lays out the consent content inside a ConstraintLayout by creating seven layout references on
 * each run and binding each child to one of them with constrainAs. The children are three 1dp
 * dividers, a header text, a Box that holds the health-data text, and two switches. Each
 * constraint block is built against other references and cached with remember, so it is rebuilt
 * only when a reference it captures changes. Both switches take their checked and enabled flags
 * from the AccountViewModel.UiModel, and each gets a change callback built from confirmConsent and
 * that model. The helpers hash is read before scope.reset() and compared again at the end, so
 * onHelpersChanged fires only when the constraint helpers differ from the previous pass.
 */
package unnamed

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.DividerKt
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.SwitchKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.callefen.aria.feature.account.AccountViewModel
import com.callefen.common.ui.AppTheme

import kotlin.jvm.internal.Lambda

/**
 * Content of the consent ConstraintLayout: the GDPR header with the personal-data switch and
 * the health-data text with its switch, separated by dividers.
 */
class ConsentContentConstraintLayoutLambda(
    private val scope: ConstraintLayoutScope,
    private val initialChanged: Int,
    private val onHelpersChanged: Function0<Unit>,
    private val state: AccountViewModel.UiModel,
    private val confirmConsent: Function2<*, *, *>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Builds the whole child tree on each call unless Compose can skip it. The remembered values
     * come back as Any?, so casting them to Function1<ConstrainScope, Unit> is unchecked, and the
     * suppression covers those casts.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The expression groups as ((changed and 11) xor 2) != 0. For example, changed = 2 gives 2
        // and 11 = 2, and 2 xor 2 = 0, so the body is skipped if composer.skipping is true. With
        // changed = 3 the result is 3 xor 2 = 1, so the body always runs.
        if (changed and 11 xor 2 != 0 || !composer.skipping) {
            // The hash is captured before reset() clears the helpers, so the check at the end
            // compares this pass with the previous one.
            var temp: Int = scope.helpersHashCode
            scope.reset()
            val scope: ConstraintLayoutScope = scope
            // The seven references are used in this call order: component5 for the first divider,
            // component3 for the header text, component1 for the personal-data switch, component6
            // for the second divider, component4 for the health Box, component2 for the health
            // switch and component7 for the third divider.
            val refs: ConstraintLayoutScope.ConstrainedLayoutReferences = scope.createRefs()
            val component1: ConstrainedLayoutReference =
                refs.component1()
            val component2: ConstrainedLayoutReference =
                refs.component2()
            val component3: ConstrainedLayoutReference =
                refs.component3()
            val component4: ConstrainedLayoutReference =
                refs.component4()
            val component5: ConstrainedLayoutReference =
                refs.component5()
            val component6: ConstrainedLayoutReference =
                refs.component6()
            val component7: ConstrainedLayoutReference =
                refs.component7()
            // The divider colour comes from the theme during composition, and each divider reads
            // it again rather than sharing this value.
            val colorDividerLine: Long =
                AppTheme.getColors(composer, AppTheme.`$stable`).colorDividerLine_0d7_KjU
            // The divider thickness is 1dp, which matches the 1dp height given to modifier2.
            val constructor_impl: Float = Dp.constructor_impl(1F)
            val h: Float = 1F
            val modifier: Modifier = Modifier
            val modifier2: Modifier = SizeKt.height_3ABfNKs(modifier, Dp.constructor_impl(h))
            composer.startReplaceableGroup(1157296644)
            ComposerKt.sourceInformation(composer, "CC(remember)P(1):Composables.kt#9igjgp")
            // The constraint lambda is rebuilt only when component3 differs from the value stored
            // on the last pass or when the slot is still empty on first composition. Otherwise the
            // cached instance is handed to constrainAs again.
            val changed2: Boolean = composer.changed(component3)
            var rememberedValue: Any? = composer.rememberedValue()
            if (changed2 || rememberedValue === Composer.Empty) {
                rememberedValue = ConsentContent6Lambda611(component3)
                composer.updateRememberedValue(rememberedValue)
            }
            composer.endReplaceableGroup()
            // The first divider is placed through component5, with constraints written in terms of
            // the header text's reference component3.
            DividerKt.Divider_oMI9zvI(
                scope.constrainAs(modifier2, component5, rememberedValue as Function1<ConstrainScope, Unit>),
                colorDividerLine,
                constructor_impl,
                0F,
                composer,
                384,
                8
            )
            val stringResource: String = StringResources_androidKt.stringResource(
                com.callefen.home.R.string.gdpr_accept_header,
                composer,
                0
            )
            val textNormal12: TextStyle = AppTheme.getTypography(composer, AppTheme.`$stable`).textNormal12
            val modifier3: Modifier = Modifier
            composer.startReplaceableGroup(511388516)
            ComposerKt.sourceInformation(composer, "CC(remember)P(1,2):Composables.kt#9igjgp")
            // A non-short-circuit `or` is used so that both changed() calls always run. Each call
            // records its argument in the slot table, and skipping the second call would leave its
            // slot out of step.
            val changed3: Boolean = composer.changed(component6) or
                    composer.changed(component1)
            var rememberedValue2: Any? = composer.rememberedValue()
            if (changed3 || rememberedValue2 === Composer.Empty) {
                rememberedValue2 = ConsentContent6Lambda622(component6, component1)
                composer.updateRememberedValue(rememberedValue2)
            }
            composer.endReplaceableGroup()
            // The header text takes component3, and its position depends on component6 (the second
            // divider) and component1 (the personal-data switch).
            TextKt.Text__4IGK_g(
                stringResource,
                scope.constrainAs(modifier3, component3, rememberedValue2 as Function1<ConstrainScope, Unit>),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                textNormal12,
                composer,
                0,
                0,
                65532
            )
            val modifier4: Modifier = Modifier
            composer.startReplaceableGroup(1157296644)
            ComposerKt.sourceInformation(composer, "CC(remember)P(1):Composables.kt#9igjgp")
            val changed4: Boolean = composer.changed(component3)
            var rememberedValue3: Any? = composer.rememberedValue()
            if (changed4 || rememberedValue3 === Composer.Empty) {
                rememberedValue3 = ConsentContent6Lambda633(component3)
                composer.updateRememberedValue(rememberedValue3)
            }
            composer.endReplaceableGroup()
            // The personal-data switch takes component1 and is constrained against the header
            // text's reference component3.
            val modifier5: Modifier =
                scope.constrainAs(modifier4, component1, rememberedValue3 as Function1<ConstrainScope, Unit>)
            // Both flags are read from the UiModel on every pass, so a new model value drives the
            // switch state directly.
            val switchesEnabled: Boolean = state.switchesEnabled
            val personalChecked: Boolean = state.personalChecked
            val colors: SwitchColors
            // Following the material Switch colour order, the four resource colours fill the
            // checked thumb, checked track, unchecked thumb and unchecked track in that order.
            colors = SwitchDefaults.colors_SQMK_m0(
                ColorResources_androidKt.colorResource(com.callefen.aria.R.color.blue, composer, 0),
                ColorResources_androidKt.colorResource(
                    com.callefen.aria.R.color.secondaryProgressColor,
                    composer,
                    0
                ),
                0F,
                ColorResources_androidKt.colorResource(com.callefen.aria.R.color.gray_light, composer, 0),
                ColorResources_androidKt.colorResource(com.callefen.aria.R.color.gray_dark, composer, 0),
                0F,
                0L,
                0L,
                0L,
                0L,
                composer,
                0,
                SwitchDefaults.`$stable`,
                996
            )
            // The change callback is created anew on each pass, without remember, from
            // confirmConsent and the current state.
            SwitchKt.Switch(
                personalChecked,
                ConsentContent6Lambda64(confirmConsent, state),
                modifier5,
                switchesEnabled,
                null,
                colors,
                composer,
                0,
                16
            )
            val colorDividerLine2: Long =
                AppTheme.getColors(composer, AppTheme.`$stable`).colorDividerLine_0d7_KjU
            val constructor_impl2: Float = Dp.constructor_impl(1F)
            val modifier6: Modifier = Modifier
            composer.startReplaceableGroup(1157296644)
            ComposerKt.sourceInformation(composer, "CC(remember)P(1):Composables.kt#9igjgp")
            val changed5: Boolean = composer.changed(component4)
            var rememberedValue4: Any? = composer.rememberedValue()
            if (changed5 || rememberedValue4 === Composer.Empty) {
                rememberedValue4 = ConsentContent6Lambda655(component4)
                composer.updateRememberedValue(rememberedValue4)
            }
            composer.endReplaceableGroup()
            // The second divider takes component6, constrained against component4, which is the
            // health-data Box.
            DividerKt.Divider_oMI9zvI(
                scope.constrainAs(modifier6, component6, rememberedValue4 as Function1<ConstrainScope, Unit>),
                colorDividerLine2,
                constructor_impl2,
                0F,
                composer,
                384,
                8
            )
            val modifier7: Modifier = Modifier
            composer.startReplaceableGroup(511388516)
            ComposerKt.sourceInformation(composer, "CC(remember)P(1,2):Composables.kt#9igjgp")
            // As above, the `or` keeps both changed() calls running so that both slots stay
            // recorded.
            val changed6: Boolean = composer.changed(component7) or
                    composer.changed(component2)
            var rememberedValue5: Any? = composer.rememberedValue()
            if (changed6 || rememberedValue5 === Composer.Empty) {
                rememberedValue5 = ConsentContent6Lambda666(component7, component2)
                composer.updateRememberedValue(rememberedValue5)
            }
            composer.endReplaceableGroup()
            // The Box takes component4, placed relative to component7 (the third divider) and
            // component2 (the health switch).
            val modifier8: Modifier =
                scope.constrainAs(modifier7, component4, rememberedValue5 as Function1<ConstrainScope, Unit>)
            composer.startReplaceableGroup(733328855)
            ComposerKt.sourceInformation(composer, "CC(Box)P(2,1,3)69@3214L67,70@3286L130:Box.kt#2w3rfo")
            // The measure policy aligns children at TopStart, and false means the Box's minimum
            // constraints are not passed down to its children.
            val rememberBoxMeasurePolicy: MeasurePolicy = BoxKt.rememberBoxMeasurePolicy(
                Alignment.TopStart,
                false,
                composer,
                0
            )
            composer.startReplaceableGroup(-1323940314)
            ComposerKt.sourceInformation(composer, "CC(Layout)P(!1,2)77@3132L23,79@3222L420:Layout.kt#80mrfh")
            // The key hash and composition locals are read before the node starts, so they can be
            // written onto it below.
            val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val currentCompositionLocalMap = composer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Constructor
            val modifierMaterializer = LayoutKt.modifierMaterializerOf(modifier8)
            // invalidApplier throws when the composer's applier is not an Applier, which stops the
            // node from being built.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // A new layout node is created on first composition, and the existing one is reused on
            // later passes.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updaterComposer: Composer = Updater.constructor_impl(composer)
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // The measure policy and the resolved composition locals are set on the node on every
            // pass, and Updater writes them only when they change.
            Updater.set_impl_2(updaterComposer, rememberBoxMeasurePolicy, setMeasurePolicy)
            val setCompositionLocalMap = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set_impl_2(
                updaterComposer,
                currentCompositionLocalMap,
                setCompositionLocalMap
            )
            val setCompositeKeyHash2 = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only when the node is new or the stored hash differs from
            // the current one.
            if (updaterComposer.inserting
                || updaterComposer.rememberedValue() != compositeKeyHash
            ) {
                updaterComposer.updateRememberedValue(compositeKeyHash)
                updaterComposer.apply(compositeKeyHash, setCompositeKeyHash2)
            }
            // The Box modifier, including its constrainAs data, is materialized onto the node
            // before the children are emitted.
            modifierMaterializer.invoke(
                SkippableUpdater.box_impl(
                    SkippableUpdater.constructor_impl(
                        composer
                    )
                ),
                composer,
                0
            )
            composer.startReplaceableGroup(2058660585)
            ComposerKt.sourceInformationMarkerStart(composer, -1253629358, "C71@3331L9:Box.kt#2w3rfo")
            val stringResource2: String = StringResources_androidKt.stringResource(
                com.callefen.home.R.string.account_health_data_consent,
                composer,
                0
            )
            val textNormal122: TextStyle = AppTheme.getTypography(composer, AppTheme.`$stable`).textNormal12
            val start: TextAlign = TextAlign.Start
            // The health-data text is centred vertically at the start of the Box, padded by 8dp
            // above and below, and its text is aligned to the start.
            TextKt.Text__4IGK_g(
                stringResource2,
                PaddingKt.padding_VpY3zN4(
                    BoxScopeInstance.align(
                        Modifier,
                        Alignment.CenterStart
                    ),
                    0F,
                    Dp.constructor_impl(8F)
                ),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                start,
                0L,
                0,
                false,
                0,
                0,
                null,
                textNormal122,
                composer,
                0,
                0,
                65020
            )
            ComposerKt.sourceInformationMarkerEnd(composer)
            composer.endReplaceableGroup()
            // The node and groups must close in the reverse order of their opening: first the
            // content group, then the node, then the Layout group and then the Box group. A
            // mismatch corrupts the composer's group stack.
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            val modifier9: Modifier = Modifier
            composer.startReplaceableGroup(1157296644)
            ComposerKt.sourceInformation(composer, "CC(remember)P(1):Composables.kt#9igjgp")
            // The health switch's constraints are written in terms of component4, so the switch is
            // positioned against the Box that holds the health text.
            val changed7: Boolean = composer.changed(component4)
            var rememberedValue6: Any? = composer.rememberedValue()
            if (changed7 || rememberedValue6 === Composer.Empty) {
                rememberedValue6 = ConsentContent6Lambda688(component4)
                composer.updateRememberedValue(rememberedValue6)
            }
            composer.endReplaceableGroup()
            val modifier10: Modifier =
                scope.constrainAs(modifier9, component2, rememberedValue6 as Function1<ConstrainScope, Unit>)
            val switchesEnabled2: Boolean = state.switchesEnabled
            val healthChecked: Boolean = state.healthChecked
            val colors2: SwitchColors
            colors2 = SwitchDefaults.colors_SQMK_m0(
                ColorResources_androidKt.colorResource(com.callefen.aria.R.color.blue, composer, 0),
                ColorResources_androidKt.colorResource(
                    com.callefen.aria.R.color.secondaryProgressColor,
                    composer,
                    0
                ),
                0F,
                ColorResources_androidKt.colorResource(com.callefen.aria.R.color.gray_light, composer, 0),
                ColorResources_androidKt.colorResource(com.callefen.aria.R.color.gray_dark, composer, 0),
                0F,
                0L,
                0L,
                0L,
                0L,
                composer,
                0,
                SwitchDefaults.`$stable`,
                996
            )
            // This switch uses the same enabled flag as the personal-data switch but reads
            // healthChecked for its checked state.
            SwitchKt.Switch(
                healthChecked,
                ConsentContent6Lambda69(confirmConsent, state),
                modifier10,
                switchesEnabled2,
                null,
                colors2,
                composer,
                0,
                16
            )
            val colorDividerLine3: Long =
                AppTheme.getColors(composer, AppTheme.`$stable`).colorDividerLine_0d7_KjU
            val constructor_impl3: Float = Dp.constructor_impl(1F)
            val modifier11: Modifier = Modifier
            // The third divider passes its constraint value directly with no remember group. That
            // value is not built from any reference in this pass, so there is nothing to compare
            // between passes.
            DividerKt.Divider_oMI9zvI(
                scope.constrainAs(
                    modifier11,
                    component7,
                    ConsentContent6Lambda6100 as Function1<ConstrainScope, Unit>
                ),
                colorDividerLine3,
                constructor_impl3,
                0F,
                composer,
                384,
                8
            )
            // A different hash means constrainAs registered a different set of helpers in this
            // pass, and onHelpersChanged reports that to the caller.
            if (scope.helpersHashCode != temp) {
                onHelpersChanged.invoke()
            }
        } else {
            // Nothing is recomposed, and the composer jumps past this group while keeping the
            // previous children.
            composer.skipToGroupEnd()
        }
    }
}
