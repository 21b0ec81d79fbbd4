package com.instabug.library.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.instabug.library.Feature;
import com.instabug.library.Instabug;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.diagnostics.IBGDiagnostics;
import com.instabug.library.internal.servicelocator.CoreServiceLocator;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.InstabugSDKLogger;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * What the core SDK offers its modules: error reporting, feature flags, the primary colour,
 * extra attachments and the powered-by footer.
 * <p>
 * Feature flags live in the core preferences, by feature name: a feature is available unless set
 * otherwise, and enabled when it is available and its state is ENABLED. Every state defaults to
 * ENABLED except those in {@link #OFF_BY_DEFAULT}, which change the SDK's look when on.
 */
public final class InstabugCore {

    private static final String CORE_PREFERENCES = "instabug";
    private static final List<String> OFF_BY_DEFAULT = Arrays.asList("WHITE_LABELING", "CUSTOM_FONT");
    /** Name of the id of the powered-by footer view in the SDK's layouts. */
    private static final String PBI_FOOTER_ID_NAME = "instabug_pbi_footer";

    private InstabugCore() {
    }

    public static void reportError(Throwable throwable, String message) {
        InstabugSDKLogger.e("IBG-Core", message, throwable);
        IBGDiagnostics.reportNonFatal(throwable, message);
    }

    public static boolean isFeatureAvailable(String feature) {
        SharedPreferences preferences = corePreferences();
        return preferences == null || preferences.getBoolean(availabilityKey(feature), true);
    }

    public static void setFeatureAvailable(String feature, boolean available) {
        SharedPreferences preferences = corePreferences();
        if (preferences != null) preferences.edit().putBoolean(availabilityKey(feature), available).apply();
    }

    public static boolean isFeatureEnabled(String feature) {
        return getFeatureState(feature) == Feature.State.ENABLED;
    }

    public static Feature.State getFeatureState(String feature) {
        if (!isFeatureAvailable(feature)) return Feature.State.DISABLED;
        Feature.State byDefault = OFF_BY_DEFAULT.contains(feature) ? Feature.State.DISABLED : Feature.State.ENABLED;
        SharedPreferences preferences = corePreferences();
        if (preferences == null) return byDefault;
        return Feature.State.valueOf(preferences.getString(stateKey(feature), byDefault.name()));
    }

    public static void setFeatureState(String feature, Feature.State state) {
        SharedPreferences preferences = corePreferences();
        if (preferences != null) preferences.edit().putString(stateKey(feature), state.name()).apply();
    }

    public static int getPrimaryColor() {
        return SettingsManager.getInstance().getPrimaryColor();
    }

    @Nullable
    public static Map<Uri, String> getExtraAttachmentFiles() {
        return SettingsManager.getInstance().getExtraAttachmentFiles();
    }

    /**
     * Shows the powered-by footer in the given root view, or hides it while white labeling is on.
     */
    public static void handlePbiFooter(View rootView) {
        View footer = findPbiFooter(rootView);
        if (footer == null) return;
        footer.setVisibility(isFeatureEnabled("WHITE_LABELING") ? View.GONE : View.VISIBLE);
    }

    /**
     * Colours the powered-by footer's text for the current colour theme, from the given colour
     * resources.
     */
    public static void handlePbiFooterThemeColor(View rootView, int darkColorRes, int lightColorRes) {
        View footer = findPbiFooter(rootView);
        if (!(footer instanceof TextView)) return;
        int colorRes = Instabug.getTheme() == InstabugColorTheme.InstabugColorThemeLight ? lightColorRes : darkColorRes;
        ((TextView) footer).setTextColor(ContextCompat.getColor(rootView.getContext(), colorRes));
    }

    @Nullable
    private static View findPbiFooter(View rootView) {
        Context context = rootView.getContext();
        int id = context.getResources().getIdentifier(PBI_FOOTER_ID_NAME, "id", context.getPackageName());
        return id == 0 ? null : rootView.findViewById(id);
    }

    @Nullable
    private static SharedPreferences corePreferences() {
        Context context = Instabug.getApplicationContext();
        return context == null ? null : CoreServiceLocator.getInstabugSharedPreferences(context, CORE_PREFERENCES);
    }

    private static String availabilityKey(String feature) {
        return "feature_available_" + feature;
    }

    private static String stateKey(String feature) {
        return "feature_state_" + feature;
    }
}
