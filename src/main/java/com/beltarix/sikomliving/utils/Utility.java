/*
 * Static helpers for an Android app's control views, gathered in one final-free utility class with
 * no instance state. Two feedback routines paint a tile green-or-error for a gateway action, fade
 * the feedback overlay over one second and, through the entity's own Handler, restore the view two
 * seconds later. Other helpers pick unit suffixes and stepper limits from property keys, convert
 * dp, rebuild an IPv4 address from an int, choose colors from configured endpoints, round numbers
 * and validate a new email. Results of the email check travel in the nested ValidationResult.
 */
package com.beltarix.sikomliving.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltarix.sikomliving.R;
import com.beltarix.sikomliving.data.AppPrefs;
import com.beltarix.sikomliving.data.TranslationData;
import com.beltarix.sikomliving.data.models.entity.Customer;
import com.beltarix.sikomliving.data.models.entity.Entity;
import com.beltarix.sikomliving.data.models.view_object.ViewObject;
import com.beltarix.sikomliving.view.activities.MainActivity;
import com.beltarix.sikomliving.view.adapters.ControlAdapter;
import com.beltarix.sikomliving.view.cards.Item;
import com.beltarix.sikomliving.view.cards.ItemControlButton;
import com.beltarix.sikomliving.view.cards.ItemDetailedStatus;
import com.beltarix.sikomliving.view.cards.ItemGeneralButtonWide;
import com.beltarix.sikomliving.view.cards.ItemPercentLevel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Utility {
    public static final String FEEDBACK_NONE = "none";
    public static final String FEEDBACK_SUCCESS = "success";
    public static final String FEEDBACK_FAILURE = "failure";

    public static final String POWER_PRICE_SUFFIX = " kr/kWh";
    public static final String POWER_SUFFIX = " W";
    public static final String POWER_SUFFIX_KILO = " kW";
    public static final String VOLTAGE_SUFFIX = " V";
    public static final String PERCENT_LEVEL_SUFFIX = " %";
    public static final String TEMPERATURE_SUFFIX = "\u00B0";
    public static final String HUMIDITY_SUFFIX = " %";
    public static final String ENERGY_SUFFIX = " kWh";
    public static final String SECOND_SUFFIX = " s";
    public static final String ASTRO_SUFFIX = " min";

    public static final String CHECK_MARK = "\u2713";
    public static final String DROPDOWN_SYMBOL = "\u25BC";

    /**
     * Milliseconds the success or error state stays on screen before the posted reset runs; it is
     * longer than the fade below, so the overlay is already faded out when it is hidden.
     */
    public static final int FEEDBACK_TIME = 2000;
    public static final int FEEDBACK_FADE_TIME = 1000;

    /**
     * Fixed value exposed only through getHaoMemberLimit at the end of the class.
     */
    private static final int HAO_MEMBER_LIMIT = 64;



    /**
     * Checks run in order and use substring matching, so order decides overlaps:
     * "power_voltage_min" hits the voltage branch and gets " V" before the broader "power" test,
     * while "power_total" gets " W". Only "switch_pulse_user_value" needs an exact match; any key
     * matching nothing yields an empty suffix, and a null key throws.
     */
    public static String getSuffixForProperty(String key) {
        if(key.contains("humidity")){
            return Utility.HUMIDITY_SUFFIX;
        } else if(key.contains("temperature")){
            return Utility.TEMPERATURE_SUFFIX;
        } else if(key.contains("power_voltage")) {
            return Utility.VOLTAGE_SUFFIX;
        } else if(key.contains("power")){
            return Utility.POWER_SUFFIX;
        } else if(key.contains("energy")){
            return Utility.ENERGY_SUFFIX;
        } else if(key.contains("astroswitch_risetime")){
            return Utility.ASTRO_SUFFIX;
        } else if(key.contains("astroswitch_settime")){
            return Utility.ASTRO_SUFFIX;
        } else if(key.equals("switch_pulse_user_value")) {
            return Utility.SECOND_SUFFIX;
        }
        return "";
    }

    /**
     * @param adapter Adapter of item view which will display performed action visual feedback
     * @param position - position of item in adapter
     * @param context
     * @param entity - Entity on which this event will be performed. Entity contains variable feedbackHandler required to clear handler postponed after showing
     *               feedback. That's why Entity is passed, not EntityItem.
     * @param success - true if action is executed successfully on gateway
     * @param tileView - view containing entity, same id as item view id
     * @param feedbackView - feedback text view
     * @param textView - content text view
     */
    public static void showFeedbackAnimationInAdapter(final RecyclerView.Adapter adapter,
                                                      final int position,
                                                      final Context context,
                                                      Entity entity,
                                                      final boolean success,
                                                      final View tileView,
                                                      final View feedbackView,
                                                      final TextView textView,
                                                      final ImageView feedbackTextIcon,
                                                      final ProgressBar entityProgressBar,
                                                      ViewObject viewObject){
        // Only these three views are checked; when one is missing the call does nothing and no
        // reset is scheduled.
        if(tileView==null||textView==null||feedbackTextIcon==null){
            return;
        }
        final int textColor;

        // ControlAdapter tiles use the square drawables with white icon tint, other adapters use
        // the name-background drawables tinted with the "on" color.
        if(adapter instanceof ControlAdapter){
            tileView.setBackground(ContextCompat.getDrawable(context,success ? R.drawable.tile_on_square : R.drawable.tile_gateway_secured_square));
            textColor = ContextCompat.getColor(context,R.color.text_white);
        } else {
            tileView.setBackground(ContextCompat.getDrawable(context, success ? R.drawable.tile_name_background_on : R.drawable.tile_name_background_secured));
            textColor = ContextCompat.getColor(context, R.color.on);
        }
        feedbackView.setBackground(ContextCompat.getDrawable(context, success ? R.drawable.feedback_ok : R.drawable.feedback_error));
        feedbackView.setVisibility(View.VISIBLE);
        feedbackView.setPressed(true);

        boolean isTablet = MainActivity.isTablet;

        // Nested choice: success on a tablet gives the 36dp check, success on a phone the 24dp
        // check, failure gives the error outline at 36dp on a tablet and 24dp otherwise.
        feedbackTextIcon.setImageDrawable(ContextCompat.getDrawable(context, success ? isTablet ? R.drawable.ic_check_black_36dp : R.drawable.ic_check_black_24dp : isTablet ? R.drawable.baseline_error_outline_black_36 : R.drawable.baseline_error_outline_black_24));
        feedbackTextIcon.setColorFilter(textColor);
        ImageViewCompat.setImageTintList(feedbackTextIcon, ColorStateList.valueOf(textColor));
        feedbackTextIcon.setVisibility(View.VISIBLE);

        textView.setText(TranslationData.t(success?"ok":"error"));
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_white));

        entityProgressBar.setVisibility(View.GONE);

        showFadeAnimation(FEEDBACK_FADE_TIME, feedbackView);

        // The handler belongs to the entity, not the view, so clearing it cancels a reset still
        // pending from an earlier action on the same entity; without this a second tap within two
        // seconds would be cut short by the first tap's reset.
        Handler handler = entity.getFeedbackHandler();
        handler.removeCallbacksAndMessages(null);
        // After FEEDBACK_TIME the overlay is hidden, the tile background cleared, the icon
        // re-tinted with the view object's current stateful color, and the item rebound; position
        // is the one captured at call time.
        handler.postDelayed(() -> {
            feedbackView.setVisibility(View.GONE);
            tileView.setBackground(null);
            int color = ContextCompat.getColor(context, viewObject.statefulColor);
            feedbackTextIcon.setColorFilter(color);
            ImageViewCompat.setImageTintList(feedbackTextIcon, ColorStateList.valueOf(color));
            adapter.notifyItemChanged(position);
        }, FEEDBACK_TIME);
    }

    /**
     * Same feedback sequence as the adapter variant, but for a single control-panel card: name,
     * detail and state label are handled when present, and the reset asks the card itself to
     * redraw instead of an adapter.
     */
    public static void showFeedbackAnimationInControlPanelItem(final Item item,
                                                               final Context context,
                                                               Entity entity,
                                                               final boolean success,
                                                               final View tileView,
                                                               final View feedbackView,
                                                               final TextView textView,
                                                               final TextView stateLabel,
                                                               final TextView detailText,
                                                               final ImageView feedbackTextIcon,
                                                               final TextView name,
                                                               final ProgressBar entityProgressBar,
                                                               DrawableUtils.DrawableSize size){
        tileView.setBackground(ContextCompat.getDrawable(context, success ? R.drawable.tile_on : R.drawable.tile_secured));
        feedbackView.setBackground(ContextCompat.getDrawable(context, success ? R.drawable.feedback_ok : R.drawable.feedback_error));
        feedbackView.setVisibility(View.VISIBLE);
        feedbackView.setPressed(true);
        feedbackTextIcon.setColorFilter(ContextCompat.getColor(context,R.color.white));
        feedbackTextIcon.setVisibility(View.VISIBLE);

        // GONE hides the icon and then continues into the 18-point case, so the 18-point drawable
        // is still set; sizes 24, 36 and 48 all share the 36dp drawables.
        switch (size){
            case GONE:
                feedbackTextIcon.setVisibility(View.GONE);
            case P_18:
                feedbackTextIcon.setImageDrawable(ContextCompat.getDrawable(context, success ? R.drawable.ic_check_black_18dp : R.drawable.baseline_error_outline_black_18));
                break;
            case P_24:
            case P_36:
            case P_48:
                feedbackTextIcon.setImageDrawable(ContextCompat.getDrawable(context, success ? R.drawable.ic_check_black_36dp : R.drawable.baseline_error_outline_black_36));
                break;
        }

        textView.setText(TranslationData.t(success?"ok":"error"));
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));

        if(name != null){
            name.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        // Detail text and state label are hidden during feedback; they are only brought back by
        // the card's own update in the reset below.
        if(detailText != null){
            detailText.setVisibility(View.GONE);
        }

        if(stateLabel != null){
            stateLabel.setVisibility(View.GONE);
        }

        entityProgressBar.setVisibility(View.GONE);

        showFadeAnimation(FEEDBACK_FADE_TIME, feedbackView);

        Handler handler = entity.getFeedbackHandler();
        handler.removeCallbacksAndMessages(null);
        // Cards of the four listed types redraw themselves; detailed-status cards also get a
        // transparent background and percent-level cards a null one, while any other card type
        // only has the overlay hidden.
        handler.postDelayed(() -> {
            feedbackView.setVisibility(View.GONE);
            if(item instanceof ItemControlButton){
                ((ItemControlButton) item).update();
            }
            if(item instanceof ItemDetailedStatus){
                ((ItemDetailedStatus) item).update();
                tileView.setBackground(ContextCompat.getDrawable(context, R.color.transparent));
            }
            if(item instanceof ItemGeneralButtonWide){
                ((ItemGeneralButtonWide) item).update();
            }
            if(item instanceof ItemPercentLevel){
                ((ItemPercentLevel) item).update();
                tileView.setBackground(null);
            }

        }, FEEDBACK_TIME);
    }

    //Display animation of fading of feedback view
    public static void showFadeAnimation(int duration, final View view){
        if (view==null) return;
        // Alpha goes from fully opaque to invisible, accelerating toward the end.
        Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0f);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setDuration(duration);
        view.setAnimation(fadeOutAnimation);

        //When the animation finishes, hide the background and clear the pressed state.
        new Handler().postDelayed(() -> {
            view.getBackground().setVisible(false, false);
            view.setPressed(false);
        }, duration);
    }

    public static int getMaxLimitForEntity(Entity entity, String propName){
        return getLimitForEntity(true, entity, propName);
    }

    public static int getMinLimitForEntity(Entity entity, String propName){
        return getLimitForEntity(false, entity, propName);
    }

    //Limits used for stepper ranges
    private static int getLimitForEntity(boolean max, Entity entity, String propName){
        if(propName.equals("temperature_max")) {
            if(max){
                return entity.getProperty("temperature_max_max") != null ? entity.getProperty("temperature_max_max").getIntegerValue() : 40;
            } else {
                return entity.getProperty("temperature_max_min") != null ? entity.getProperty("temperature_max_min").getIntegerValue() : 5;
            }
        } else if(propName.equals("temperature_min")) {
                if(max){
                    return entity.getProperty("temperature_min_max") != null ? entity.getProperty("temperature_min_max").getIntegerValue() : 40;
                } else {
                    return entity.getProperty("temperature_min_min") != null ? entity.getProperty("temperature_min_min").getIntegerValue() : 5;
                }
        } else if(propName.equals("temperature_comfort")) {
            if(max){
                return entity.getProperty("temperature_comfort_max") != null ? entity.getProperty("temperature_comfort_max").getIntegerValue() : 40;
            } else {
                return entity.getProperty("temperature_comfort_min") != null ? entity.getProperty("temperature_comfort_min").getIntegerValue() : 5;
            }
        } else if(propName.equals("temperature_eco")) {
            if(max){
                return entity.getProperty("temperature_eco_max") != null ? entity.getProperty("temperature_eco_max").getIntegerValue() : 40;
            } else {
                return entity.getProperty("temperature_eco_min") != null ? entity.getProperty("temperature_eco_min").getIntegerValue() : 5;
            }
        } else if(propName.equals("power_voltage_min")) {
            if(max){
                return entity.getProperty("power_voltage_min_max") != null ? entity.getProperty("power_voltage_min_max").getIntegerValue() : 40;
            } else {
                return entity.getProperty("power_voltage_min_min") != null ? entity.getProperty("power_voltage_min_min").getIntegerValue() : 5;
            }
        }else if(propName.equals("power_voltage_max")) {
            if(max){
                return entity.getProperty("power_voltage_max_max") != null ? entity.getProperty("power_voltage_max_max").getIntegerValue() : 40;
            } else {
                return entity.getProperty("power_voltage_max_min") != null ? entity.getProperty("power_voltage_max_min").getIntegerValue() : 5;
            }
        }  else if(propName.equals("astroswitch_risetime")){
            if(max){
                return 200;
            } else {
                return - 200;
            }
        }  else if(propName.equals("astroswitch_settime")){
            if(max){
                return 200;
            } else {
                return - 200;
            }
        }  else if(propName.contains("humidity")){
            if(max){
                return 100;
            } else {
                return 0;
            }
        } else if(propName.equals("switch_pulse_user_value")){
            if(max){
                return 9;
            } else {
                return 1;
            }
        }
        // Unknown properties return 0 for both min and max, so the stepper gets an empty range;
        // the log message names the property to add here.
        Log.e("SL", "No " + (max?"max":"min") + " limit set up for property: " + propName + ". Stepper will not work properly.");
        return 0;
    }

    /**
     * Scales by the screen density and truncates toward zero, e.g. 10 dp at density 2.75 is 27.5
     * and becomes 27 px.
     */
    public static int getValueForDp(Context context, int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The int holds the lowest-order byte as the first octet, so 0x04030201 produces the byte
     * array {1, 2, 3, 4}.
     */
    public static InetAddress intToInetAddress(int hostAddress) {
        byte[] addressBytes = { (byte)(0xff & hostAddress),
                (byte)(0xff & (hostAddress >> 8)),
                (byte)(0xff & (hostAddress >> 16)),
                (byte)(0xff & (hostAddress >> 24)) };

        // getByAddress only rejects arrays of illegal length, and the array here always has four
        // bytes, so the catch cannot be reached in practice.
        try {
            return InetAddress.getByAddress(addressBytes);
        } catch (UnknownHostException e) {
            throw new AssertionError();
        }
    }

    /**
     * Each recognized API endpoint gets its own toolbar and login color; any other endpoint keeps
     * the regulated color set before the switch.
     */
    public static int getToolbarAndLoginColor(Context context){
        int idColor = R.color.regulated;
        switch (AppPrefs.getBpapiEndpoint()){
            case "https://api.hub-service.example/": idColor = R.color.eco; break;
            case "https://api-test-01.hub-service.example/": idColor = R.color.on; break;
            case "https://api-test-02.hub-service.example/": idColor = R.color.light; break;
            case "https://api-test.hub-service.example/": idColor = R.color.installer_mode; break;
        }
        return ContextCompat.getColor(context, idColor);
    }

    /**
     * Returns null for one recognized account endpoint, so callers must check for null before
     * applying the color; a second endpoint gets the secured color and every other one the
     * regulated color.
     */
    public static Integer getManageAccountButtonColor(Context context){
        switch (AppPrefs.getSamEndpoint()){
            case "https://account.home-portal.example/": return null;
            case "https://account-test.home-portal.example/": return ContextCompat.getColor(context, R.color.secured);
            default: return ContextCompat.getColor(context, R.color.regulated);
        }
    }

    /**
     * Immutable pair of a pass/fail flag and the translated message to show; a passing result
     * carries an empty message.
     */
    public static class ValidationResult{
        private boolean isValid;
        private String errorMessage;

        public ValidationResult(boolean isValid, String errorMessage){
            this.isValid = isValid;
            this.errorMessage = errorMessage;
        }

        public boolean isValid() {
            return isValid;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    /**
     * BigDecimal.valueOf goes through the double's shortest decimal string, so 2.675 with two
     * places is seen as exactly 2.675 and rounds half up to 2.68. Negative places are rejected.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
    /**
     * Scales by 10 to the power of places, truncates with an int cast and adds one when the
     * dropped fraction is at least one half, e.g. 3.456f with 2 places gives 345.6, truncated 345,
     * fraction 0.6, so 346 and a result of 3.46.
     */
    public static float round(float value, int places) {
        int base = 1;
        for (int i = 0; i < places; i++) {
            base *= 10;
        }
        float newValue = value*base;
        int s = (int) newValue;
        if ((newValue-s) >= 0.5) {
            newValue = newValue+1;
            s = (int) newValue;
        }
        return s/((float) base);
    }

    /**
     * Uses the platform's built-in email address pattern; the whole string must match.
     */
    public static boolean isEmailValid(String email){
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Exact, case-sensitive comparison, so addresses differing only in letter case count as
     * different.
     */
    public static boolean areEmailsMatching(String email1, String email2){
        return email1.equals(email2);
    }

    public static boolean isFieldEmpty(EditText editText){
        return TextUtils.isEmpty(editText.getText().toString());
    }


    /**
     * Both inputs are trimmed before checking. Checks run in this order and the first failure
     * wins: the address must match the email pattern, it must differ from the customer's current
     * "email" property, and it must equal the confirmation field. Each failure returns a
     * translated message and nothing is shown on the fields themselves.
     */
    public static ValidationResult validateEmailInputAndShowErrors(Customer customer, EditText emailEditText, EditText emailConfirmationEditText){
        String email = emailEditText.getText().toString().trim();
        String emailConfirmation = emailConfirmationEditText.getText().toString().trim();

        if(!Utility.isEmailValid(email)){
            return new ValidationResult(false,TranslationData.t("new_email_is_not_valid"));
        } else if(Utility.areEmailsMatching(customer.getPropertyAsString("email"),email)){
            return new ValidationResult(false,TranslationData.t("dialog_message_email_matches_old_email"));
        }
        else if (!Utility.areEmailsMatching(email, emailConfirmation)){
            return new ValidationResult(false,TranslationData.t("emails_must_match"));
        }
        else if(Utility.isFieldEmpty(emailEditText) || Utility.isFieldEmpty(emailConfirmationEditText)){
            return new ValidationResult(false,TranslationData.t("emails_must_match"));
        }
        return new ValidationResult(true,"");
    }

    /**
     * Gives other classes read access to the private constant declared at the top of the class.
     */
    public static int getHaoMemberLimit(){
        return HAO_MEMBER_LIMIT;
    }
}
