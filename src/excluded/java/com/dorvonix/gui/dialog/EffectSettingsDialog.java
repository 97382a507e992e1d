/*
 * Builds a full-screen dialog from a list of Setting objects and reports the edited values to a
 * SettingsEvent listener as a JSONObject. open() stores the settings and listener, then
 * populateSettings() adds a title and one control per compatible setting: a SeekBar for "slider",
 * an EditText for "text", or a row of round colour swatches for "color-well". The apply button
 * asks whether to save a copy: the yes path leads through a title prompt to onApplyForNew, and the
 * no path dismisses and calls onApply. getJsonSettings() reads the controls back by child
 * position, so it must walk the settings in the same order populateSettings() used. A second
 * dialog builds a new multi-colour option from a GradientPickerColor, appends it to the setting's
 * options and rebuilds the controls.
 */
package com.dorvonix.gui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dorvonix.R;
import com.dorvonix.core.manager.device.DeviceManager;
import com.dorvonix.extension.GeneralUtils;
import com.dorvonix.extension.MappingUtils;
import com.dorvonix.gui.widget.GradientPickerColor;
import com.dorvonix.model.Led;
import com.dorvonix.model.Setting;
import com.dorvonix.util.JSONUtils;
import com.dorvonix.util.LedProfileUtils;
import com.dorvonix.util.TLog;
import com.dorvonix.util.TUtils;
import com.brilalia.com.presentation.ui.view.dialog.InputDialogFragment;
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance can be reopened; open() resets the per-session selection state, but rootView,
 * maxColors and the add-colour list live across calls.
 */
public class EffectSettingsDialog {
    /**
     * Root of the most recently opened add-colour dialog; refreshColorToAdd() redraws its swatches
     * through this field.
     */
    private View rootView;

    /**
     * Container filled by populateSettings() with title and control pairs; getJsonSettings()
     * indexes its children.
     */
    private LinearLayout mLayoutContentEdit;

    private List<Setting> mSettings;
    private SettingsEvent settingsEvent;

    /**
     * Largest number of colours in any option list drawn by generateBitmapColor() since the last
     * populateSettings(). It caps how many colours the add-colour dialog allows.
     */
    private int maxColors = 1;

    /**
     * Colours being composed in the add-colour dialog, as "0x" hex strings; selectedColorToAdd is
     * the index the picker overwrites.
     */
    private List<String> colorListToAdd;
    private int selectedColorToAdd;

    /**
     * Index of the chosen colour option, with -1 meaning nothing chosen yet. All colour wells
     * share this single value, and getJsonSettings() writes it for each of them.
     */
    private int colorOption = -1;
    /**
     * Swatch currently showing the selection background, so a new tap can clear it.
     */
    private ImageView lastImageView;
    private final Activity activity;

    private Dialog settingsDialog;

    public EffectSettingsDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds a horizontally scrolling row with one rotated round swatch per option that is a list of
     * colour strings, then a trailing "+" button. Options that are not lists get no swatch, but
     * the loop index still counts them, so option indices stay aligned with setting.getOptions().
     */
    private void addColorWell(final List<Setting> settingList, LinearLayout layout, LinearLayout.LayoutParams params, int margin, Setting setting) {
        HorizontalScrollView scrollView = new HorizontalScrollView(getActivity());
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout colorLayout = new LinearLayout(getActivity());
        colorLayout.setOrientation(LinearLayout.HORIZONTAL);

        final List<Object> options = setting.getOptions();

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getActivity().getResources().getDisplayMetrics());

        final LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int def = setting.getDefaultValue();

        for (int i = 0; i < options.size(); i++) {
            final ImageView imageView = new ImageView(getActivity());

            // Highlights the option in colorOption, or the setting's default when nothing is
            // chosen yet. Writing colorOption here makes the default the value that
            // getJsonSettings() later reports.
            if (colorOption == i || (colorOption < 0 && i == def)) {
                imageView.setBackgroundResource(R.drawable.color_option_selected);
                lastImageView = imageView;
                colorOption = i;
            }
            final int optionIndex = i;
            Object object = options.get(i);

            if (object instanceof List) {
                final List colorList = (List) object;
                Bitmap bitmap = generateBitmapColor(colorList);

                imageView.setImageBitmap(bitmap);
                imageView.setRotation(45);
                imageView.setPadding(padding, padding, padding, padding);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // A tap moves the highlight to this swatch and records its index. Nothing is sent
                // to the listener until the user applies.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (lastImageView != null) {
                            lastImageView.setBackground(null);
                        }
                        colorOption = optionIndex;
                        imageView.setBackgroundResource(R.drawable.color_option_selected);
                        lastImageView = imageView;
                    }
                });

                // colorParams is shared by every swatch, so each swatch gets the same 0 left and
                // margin right spacing.
                colorParams.setMargins(0, 0, margin, 0);
                colorLayout.addView(imageView, colorParams);
            }
        }
        int paddingVal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getActivity().getResources().getDisplayMetrics());
        final ImageView addColor = new ImageView(getActivity());
        addColor.setImageResource(R.drawable.edit_add_color);
        addColor.setPadding(paddingVal, paddingVal, paddingVal, paddingVal);
        addColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // options is the setting's own list. The add dialog appends to it, so the new
                // option persists in that Setting object.
                openAddColorDialog(options, settingList, layout);
            }
        });

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        colorLayout.addView(addColor, params2);

        scrollView.addView(colorLayout, colorParams);
        layout.addView(scrollView, params);
    }

    /**
     * The SeekBar only counts from 0, so the range is shifted by min. For example, min 10, max 50
     * and default 30 give setMax(40) and setProgress(20). getJsonSettings() adds min back to get
     * 30.
     */
    private void addSlider(LinearLayout layout, LinearLayout.LayoutParams linearLayoutParams2, Setting setting) {
        SeekBar slider = new SeekBar(getActivity());
        int min = setting.getMinValue();
        int max = setting.getMaxValue();
        int value = setting.getDefaultValue();
        int range = max - min;
        slider.setMax(range);
        slider.setProgress(value - min);
        // The listener is empty; the value is read only when the settings are collected.
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        layout.addView(slider, linearLayoutParams2);
    }

    private void addText(LinearLayout layout, LinearLayout.LayoutParams linearLayoutParams2, Setting setting) {
        EditText editText = new EditText(getActivity());
        editText.setTextColor(Color.WHITE);
        editText.setText(setting.getDefaultStringValue());
        editText.setSingleLine();
        editText.setLines(1);
        layout.addView(editText, linearLayoutParams2);
    }

    /**
     * The title is added before every compatible setting's control. getJsonSettings() relies on
     * this to find controls at odd child positions.
     */
    private void addTitle(LinearLayout layout, LinearLayout.LayoutParams params, Setting setting) {
        TextView text = new TextView(getActivity());
        text.setText(TUtils.getLabel(getActivity().getApplicationContext(), setting.getTitle()));
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setTextSize(16);
        text.setTextColor(getActivity().getResources().getColor(R.color.colorWhite, null));
        layout.addView(text, params);
    }

    /**
     * Prompts for a name for the saved copy. OK goes to saveNewEffect, and cancel only closes the
     * prompt. The settings dialog itself stays open on this path.
     */
    private void askSaveEffect(FragmentManager fragmentManager) {
        Activity hostActivity = getActivity();

        if (hostActivity != null) {
            InputDialogFragment
                    .newInstance(null, hostActivity.getString(R.string.please_insert_a_title_for_your_effect), null, null, null)
                    .setPositiveButton(hostActivity.getString(R.string.global_ok), this::saveNewEffect)
                    .setNegativeButton(hostActivity.getString(R.string.global_cancel), EffectSettingsDialog::dismissFragment)
                    .showDialogOnUi(hostActivity, fragmentManager);
        }
    }

    /**
     * Renders a colour list as a round swatch. Equal vertical stripes are drawn on a 38dp square,
     * then masked to a circle. For example, at 76 px with 3 colours each stripe is 25 px wide, so
     * the last pixel column stays empty. The list must not be empty, because the stripe width
     * divides by its size.
     */
    private Bitmap generateBitmapColor(List<String> colorList) {
        int sizeValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, getActivity().getResources().getDisplayMetrics());
        Bitmap bitmap = Bitmap.createBitmap(sizeValue, sizeValue, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        int size = colorList.size();
        // Records the widest colour list seen. The single-colour lists from populateColorToAdd()
        // can never lower it.
        if (maxColors < size) {
            maxColors = size;
        }
        final Paint paint = new Paint();
        int total = sizeValue / size;
        int last = 0;

        Led.LedColorSpace kind = DeviceManager.getInstance().getLedColorSpace(getActivity());
        for (int i = 0; i < size; i++) {
            String colorName = colorList.get(i);
            // Colour strings are stored with a "0x" prefix. Color.parseColor needs "#", and it
            // reads an 8-digit value with its first byte as the alpha channel.
            int colorValue = Color.parseColor(colorName.replaceAll("0x", "#"));
            int colorFinal = colorValue;

            switch (kind) {
                case RBW:
                    colorFinal = LedProfileUtils.getUIColorRBW(Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue));
                    break;
                case AWW:
                    colorFinal = LedProfileUtils.getUIColorAWW(Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue));
                    break;
                case RGBW:
                    // Only the 8-digit form (length 10 with "0x") carries a fourth channel. The
                    // four channels are passed to getUIColorRGBW in the order shown; shorter RGBW
                    // strings keep the parsed colour.
                    if (colorName.length() > 8) {
                        colorFinal = LedProfileUtils.getUIColorRGBW(Color.blue(colorValue), Color.alpha(colorValue), Color.red(colorValue), Color.green(colorValue));
                    }
                    break;
            }
            paint.setColor(colorFinal);
            canvas.drawRect(new Rect(last, 0, last + total, sizeValue), paint);
            last += total;
        }

        Bitmap output = null;
        // The masked copy falls back to RGB_565 if ARGB_8888 cannot be allocated. If both
        // allocations fail, output stays null and the method returns null after drawing on an
        // empty Canvas.
        try {
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Throwable error) {
            try {
                output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
            } catch (Throwable error2) {
                TLog.log(this, "error while fetching color", new Exception(error2.getMessage(), error2));
            }
        }

        try {
            canvas = output != null ? new Canvas(output) : new Canvas();
        } catch (Throwable error) {
            TLog.log(this, "Error while updating the canvas", new Exception(error.getMessage(), error));
        }

        final Paint paint2 = new Paint();
        final Rect rect = new Rect(0, 0, sizeValue, sizeValue);

        paint2.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint2.setColor(0xFF333333);
        // The dark circle fixes the mask shape. With SRC_IN, the stripes are then kept only where
        // the circle was drawn, so the square's corners stay transparent.
        canvas.drawCircle((float) (sizeValue / 2), (float) (sizeValue / 2), (float) (sizeValue / 2), paint2);
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint2);

        return output;
    }

    private Activity getActivity() {
        return activity;
    }

    /**
     * Walks settings in the same order populateSettings() used, skipping incompatible ones, so the
     * child positions match. order points at the current title; each control is read at order+1.
     * For example, with slider then text, the slider is read at child 1 and the text at child 3.
     */
    private JSONObject getJsonSettings(List<Setting> settings, LinearLayout layout) {
        JSONObject jsonObject = new JSONObject();

        if (settings != null && settings.size() > 0) {
            int order = 0;
            for (int i = 0; i < settings.size(); i++) {
                Setting setting = settings.get(i);
                if (TUtils.isCompatibleProfile(getActivity(), setting)) {
                    String type = setting.getType();
                    String name = setting.getParamName();

                    if (type.equalsIgnoreCase("slider")) {
                        order++;
                        int min = setting.getMinValue();

                        View child = layout.getChildAt(order);
                        if (child != null) {
                            // Converts SeekBar progress back into the setting's range by adding
                            // min.
                            int val = min + ((SeekBar) child).getProgress();
                            JSONUtils.put(jsonObject, name, val);
                            order++;
                        }
                    }

                    if (type.equalsIgnoreCase("text")) {
                        order++;
                        View child = layout.getChildAt(order);
                        if (child != null) {
                            String text = ((EditText) child).getText().toString();
                            JSONUtils.put(jsonObject, name, text);
                            order++;
                        }
                    }

                    if (type.equalsIgnoreCase("color-well")) {
                        order++;

                        // Writes the shared selection index under the parameter name. The chosen
                        // colours go under the fixed key "options".
                        JSONUtils.put(jsonObject, name, colorOption);
                        // An out-of-range colorOption, such as -1, or a JSON failure is caught
                        // silently. In that case only the index is written.
                        try {
                            List<Object> options = setting.getOptions();
                            if (options != null && options.size() > 0) {
                                Object op = options.get(colorOption);
                                if (op instanceof List) {
                                    JSONArray array = MappingUtils.toJSONArray((List) op);
                                    jsonObject.put("options", array);
                                }
                            }
                        } catch (Exception e) {

                        }
                        // A colour well takes a title slot and one control slot, so order moves
                        // forward by two, the same as for the other types.
                        order++;
                    }
                }
            }
        }

        return jsonObject;
    }

    /**
     * True until the first picker colour of an open() session has been reported, so the listener
     * can tell the first colour from later ones.
     */
    private boolean first = true;

    /**
     * Positive handler of the title prompt. With a non-null title, the current values go to
     * onApplyForNew; the prompt is closed in either case. It returns null to satisfy the Kotlin
     * function type that returns Unit.
     */
    private Unit saveNewEffect(DialogFragment fragment, String s) {
        if (s != null) {
            settingsEvent.onApplyForNew(getJsonSettings(mSettings, mLayoutContentEdit), s);
        }

        fragment.dismiss();

        return null;
    }

    /**
     * Callbacks to the dialog's user: onApply and onApplyForNew carry the collected values,
     * onSelectColor gets live picker colours, and onClosed runs whenever the settings dialog is
     * dismissed.
     */
    public interface SettingsEvent {
        void onApply(JSONObject jsonObject);

        void onApplyForNew(JSONObject jsonObject, String text);

        void onSelectColor(Led led, boolean first);

        void onClosed();
    }

    private static Unit dismissFragment(DialogFragment fragment) {
        fragment.dismiss();
        return null;
    }

    /**
     * Turns raw picker channels into an Led for the device's colour space and forwards it. RGBW
     * reads four values and every other space reads three. The first flag is read and cleared
     * before the callback, so only one call per session reports true.
     */
    private Object handleSelectedColor(int[] ints) {
        boolean isFirst = first;
        first = false;

        Led led;
        Led.LedColorSpace kind = DeviceManager.getInstance().getLedColorSpace(getActivity());

        switch (kind) {
            case RBW:
                led = Led.newRBWLed(ints[0], ints[1], ints[2]);
                break;
            case AWW:
                led = Led.newAWWLed(ints[0], ints[1], ints[2]);
                break;
            case RGBW:
                led = Led.newRGBWLed(ints[0], ints[1], ints[2], ints[3]);
                break;
            default:
                led = Led.newRGBLed(ints[0], ints[1], ints[2]);
                break;
        }

        settingsEvent.onSelectColor(led, isFirst);

        return null;
    }

    private void refreshColorToAdd() {
        populateColorToAdd(rootView);
    }

    /**
     * Runs with the result of handleSelectedColor, which it ignores. It writes the picked colour
     * into the selected slot as hex, for example {255, 128, 0} giving "0xFF8000". RGBW needs at
     * least four values and writes eight digits. Format or index errors are swallowed, and the
     * swatches are then redrawn on the UI thread.
     */
    private Unit addColorFromSelection(int[] colors, Object ignored) {
        Led.LedColorSpace kind = DeviceManager.getInstance().getLedColorSpace(getActivity());

        if ((kind == Led.LedColorSpace.RGBW && colors.length > 3) || colors.length == 3) {
            try {
                if (kind == Led.LedColorSpace.RGBW) {
                    colorListToAdd.set(selectedColorToAdd, String.format("0x%02X%02X%02X%02X", colors[0], colors[1], colors[2], colors[3]));
                } else {
                    colorListToAdd.set(selectedColorToAdd, String.format("0x%02X%02X%02X", colors[0], colors[1], colors[2]));
                }
            } catch (Throwable error2) {

            }

            GeneralUtils.runOnUiThread(getActivity(), () -> {
                refreshColorToAdd();
            });
        }

        return null;
    }

    /**
     * Opens the add-colour dialog. It starts with a single white colour selected, and the user can
     * extend the list up to maxColors entries. Create appends the list as a new option of this
     * colour well and rebuilds the settings view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void openAddColorDialog(final List<Object> options, final List<Setting> settingList,
                                    final LinearLayout layout) {
        final Dialog colorDialog = new Dialog(getActivity(), R.style.DialogTheme);

        rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_effect_add_color, null, false);
        colorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        colorDialog.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (colorDialog.getWindow() != null) {
            colorDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // Tapping the full-screen background closes the dialog without adding anything.
        rootView.findViewById(R.id.layoutMainEditSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorDialog.dismiss();
            }
        });

        GradientPickerColor gradientPickerColor = rootView.findViewById(R.id.gradientPickerColor);
        gradientPickerColor.setOnSelectedColor(new GradientPickerColor.OnSelectedColor() {
            @Override
            public void onStartSelectingColor() {

            }

            @Override
            public void onStopSelectingColor() {

            }

            @SuppressLint("StaticFieldLeak")
            @Override
            public void onColor(int[] colors) {
                selectColor(colors);
            }
        });

        colorListToAdd = new ArrayList<>();
        colorListToAdd.add("0xFFFFFF");
        selectedColorToAdd = 0;
        populateColorToAdd(rootView);

        final View view = rootView.findViewById(R.id.buttonAddColor);

        // Adding is offered only when some existing option has more than one colour. With
        // maxColors at 1, the new option is limited to its one colour.
        if (maxColors > 1) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new entry gets the next index and becomes the one the picker edits. Its
                    // starting colour depends on the LED colour space.
                    selectedColorToAdd = colorListToAdd.size();

                    Led.LedColorSpace kind = DeviceManager.getInstance().getLedColorSpace(getActivity());
                    if (kind == Led.LedColorSpace.RBW) {
                        colorListToAdd.add("0x00FF00");
                    } else if (kind == Led.LedColorSpace.RGBW) {
                        colorListToAdd.add("0xFF000000");
                    } else {
                        colorListToAdd.add("0xFFFFFF");
                    }

                    populateColorToAdd(rootView);
                    // The add button hides once the list reaches the widest existing option.
                    if (colorListToAdd.size() >= maxColors) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } else {
            view.setVisibility(View.INVISIBLE);
        }

        rootView.findViewById(R.id.buttonAddColorCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorDialog.dismiss();
            }
        });

        rootView.findViewById(R.id.buttonAddColorCreate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the list so that later edits in a new add dialog cannot change the stored
                // option.
                List<String> colorNew = new ArrayList<>(colorListToAdd);
                // Selects the option about to be appended, whose index is the current size.
                colorOption = options.size();

                options.add(colorNew);
                colorDialog.dismiss();

                // Keeps the current controls so their unsaved slider and text values survive the
                // rebuild that populateSettings() does.
                List<View> previous = new ArrayList<>();
                for (int i = 0; i < layout.getChildCount(); i++) {
                    previous.add(layout.getChildAt(i));
                }
                populateSettings(settingList, layout);
                restoreEdits(previous, layout);
            }
        });
        colorDialog.show();
    }

    /**
     * Rebuilds the add-colour swatch row from colorListToAdd, highlighting selectedColorToAdd.
     * Tapping a swatch selects it and rebuilds the row again.
     */
    private void populateColorToAdd(final View parentView) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getActivity().getResources().getDisplayMetrics());
        final LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final LinearLayout colorLayout = parentView.findViewById(R.id.layoutContentAddColor);
        colorLayout.removeAllViews();

        for (int i = 0; i < colorListToAdd.size(); i++) {
            String color = colorListToAdd.get(i);
            final ImageView imageView = new ImageView(getActivity());
            final int itemIndex = i;

            List<String> newColor = new ArrayList<>();
            newColor.add(color);
            Bitmap bitmap = generateBitmapColor(newColor);
            imageView.setImageBitmap(bitmap);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColorToAdd = itemIndex;
                    populateColorToAdd(parentView);
                }
            });
            colorParams.setMargins(0, 0, padding, 0);

            if (i == selectedColorToAdd) {
                imageView.setBackgroundResource(R.drawable.color_option_selected);
            }
            imageView.invalidate();
            colorLayout.addView(imageView, colorParams);
        }
        colorLayout.invalidate();
    }

    /**
     * Pairs old and new children by position, which works because the rebuild uses the same
     * settings list. Only SeekBar progress and EditText text are copied over; colour selection
     * survives through colorOption.
     */
    private void restoreEdits(List<View> previous, LinearLayout layout) {
        for (int i = 0; i < previous.size() && i < layout.getChildCount(); i++) {
            View oldView = previous.get(i);
            View newView = layout.getChildAt(i);
            // Pairs that are not matching control types, such as titles or colour rows, are left
            // as rebuilt.
            if (oldView instanceof SeekBar && newView instanceof SeekBar) {
                ((SeekBar) newView).setProgress(((SeekBar) oldView).getProgress());
            } else if (oldView instanceof EditText && newView instanceof EditText) {
                ((EditText) newView).setText(((EditText) oldView).getText());
            }
        }
    }

    /**
     * Clears and refills the layout with a title and control for each compatible setting. A
     * compatible setting of any other type gets a title but no control.
     */
    private void populateSettings(List<Setting> settingList, LinearLayout layout) {
        layout.removeAllViews();

        if (settingList != null) {
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getActivity().getResources().getDisplayMetrics());

            params.setMargins(margin, 0, margin, margin);

            final LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Controls get a 48dp bottom margin to space each control apart from the next title.
            linearLayoutParams2.setMargins(margin, 0, margin, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getActivity().getResources().getDisplayMetrics()));

            // Reset so that maxColors reflects only the colour lists drawn during this rebuild.
            maxColors = 1;
            for (int i = 0; i < settingList.size(); i++) {
                Setting setting = settingList.get(i);

                if (TUtils.isCompatibleProfile(getActivity(), setting)) {
                    addTitle(layout, params, setting);

                    String type = setting.getType();

                    if (type.equalsIgnoreCase("slider")) {
                        addSlider(layout, linearLayoutParams2, setting);
                    } else if (type.equalsIgnoreCase("text")) {
                        addText(layout, linearLayoutParams2, setting);
                    } else if (type.equalsIgnoreCase("color-well")) {
                        addColorWell(settingList, layout, linearLayoutParams2, margin, setting);
                    }
                }
            }
        }
    }

    /**
     * Passes picker output to GeneralUtils.doAsync. handleSelectedColor runs first, and its result
     * is handed to addColorFromSelection.
     */
    @SuppressLint("StaticFieldLeak")
    private void selectColor(int[] color) {
        GeneralUtils.doAsync(
                () -> {
                    return handleSelectedColor(color);
                },

                object -> {
                    return addColorFromSelection(color, object);
                }
        );
    }

    /**
     * Requires a prior open() that got past the finishing check; otherwise settingsDialog is
     * unset.
     */
    public void close() {
        settingsDialog.dismiss();
    }

    /**
     * Resets the colour selection and the first-colour flag for a new session and stores the
     * settings and listener. If the activity is finishing, it returns before creating any dialog.
     */
    public void open(FragmentManager fragmentManager, List<Setting> settings, SettingsEvent settingsEvent) {

        colorOption = -1;
        first = true;

        mSettings = settings;
        this.settingsEvent = settingsEvent;

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        settingsDialog = new Dialog(getActivity(), R.style.DialogTheme);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_edit_effect, null, false);
        layout.findViewById(R.id.layoutMainEditSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsDialog.dismiss();
            }
        });

        layout.findViewById(R.id.buttonCloseDialogEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsDialog.dismiss();
            }
        });

        // Every dismissal goes through here, including background taps, the close button and the
        // apply path, so onClosed follows each one.
        settingsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                settingsEvent.onClosed();
            }
        });

        mLayoutContentEdit = layout.findViewById(R.id.layoutContentEdit);
        populateSettings(settings, mLayoutContentEdit);

        Button send = layout.findViewById(R.id.buttonEditEffect);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity hostActivity = getActivity();
                if (hostActivity != null) {
                    // Asks whether to keep a copy. Yes leads to the title prompt, and No applies
                    // the current values to the existing effect.
                    TitleDialogFragment.newInstance(null, null, hostActivity.getString(R.string.save_copy_effect_title))
                            .setPositiveButton(hostActivity.getString(R.string.save_copy_effec_yes_button_title), fragment -> onSaveCopyYes(fragmentManager, fragment))
                            .setNegativeButton(hostActivity.getString(R.string.save_copy_effec_no_title), fragment -> onSaveCopyNo(settingsEvent, settings, fragment))
                            .showDialogOnUi(hostActivity, fragmentManager);
                } else {
                    settingsDialog.dismiss();
                    settingsEvent.onApply(getJsonSettings(settings, mLayoutContentEdit));
                }
            }

            private Unit onSaveCopyYes(FragmentManager manager, DialogFragment fragment) {
                askSaveEffect(manager);
                fragment.dismiss();

                return null;
            }

            // Dismisses the settings dialog, then sends the collected values to onApply and closes
            // the question dialog.
            private Unit onSaveCopyNo(SettingsEvent event, List settings, DialogFragment fragment) {
                settingsDialog.dismiss();
                event.onApply(getJsonSettings(settings, mLayoutContentEdit));
                fragment.dismiss();

                return null;
            }
        });

        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        settingsDialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (settingsDialog.getWindow() != null) {
            settingsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        settingsDialog.show();
    }
}
