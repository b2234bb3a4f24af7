/*
 * Shows a list of six preset feedback answers inside an AlertDialog and turns a choice into an
 * analytics event plus a 300 gold reward. Tapping any row except the last dismisses the list and
 * calls sendFeedback with that row's text. Tapping the last row opens a second dialog with a
 * free-text box instead. That dialog is built once and then reshown; its Send button routes
 * non-blank text through the same sendFeedback path, and its Back button reopens this list.
 */
package com.cyvelix.bubblegame.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackDialog extends AlertDialog {
    /**
     * Index i of this array is the row at position i in the list, so the click listener can look
     * up the chosen text directly by position.
     */
    final String[] feedbackItems;
    private final TextView titleView;
    private final ListView listView;
    /**
     * Created lazily by getDialogBuilder, so the EditText and button listeners exist only once per
     * FeedbackDialog.
     */
    private AlertDialog.Builder builder;
    /**
     * Set on the first free-text request and reshown on later ones, so the same EditText, with
     * whatever was typed before, comes back after Back.
     */
    AlertDialog shownDialog;

    public FeedbackDialog(Context context) {
        super(context);
        feedbackItems = buildFeedbackItems();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.feedback_list, null);
        titleView = (TextView) contentView.findViewById(R.id.feedback_title);
        // The 300 passed into the title string matches the gold that sendFeedback grants.
        titleView.setText(BubbleApplication.getInstance().getString(
                R.string.feedback_title, 300));
        listView = (ListView) contentView.findViewById(R.id.feedback_list_view);
        // A zero cache colour hint gives a transparent hint, so the layout background stays
        // visible while the list scrolls.
        listView.setCacheColorHint(0);

        // Each row is a map whose "text" key is bound to feedback_list_item_text.
        SimpleAdapter adapter = new SimpleAdapter(context, buildAdapterData(), R.layout.feedback_list_item,
                new String[]{"text"}, new int[]{R.id.feedback_list_item_text});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                // The list is dismissed first on both branches, so it never stays open underneath
                // the free-text dialog.
                dismiss();
                // The last entry opens the free-text input instead of sending a preset answer.
                if (i < adapterView.getCount() - 1) {
                    sendFeedback(feedbackItems[i]);
                } else {
                    showFeedbackDialog();
                }
            }
        });

        setView(contentView);
    }

    /**
     * Both preset and typed feedback end here, and each call grants the reward again with no check
     * of earlier submissions. The call order is: record the event, store the feedback time, add
     * 300 gold, then show the reward toast formatted with the same 300.
     */
    final void sendFeedback(String feedback) {
        BubbleApplication.getInstance().getAnalysisTool()
                .a(BubbleApplication.getInstance(), "EVENT_FEEDBACK", feedback);
        BubbleApplication.getInstance().recordFeedbackTime();
        BubbleApplication.getInstance().addGold(300);
        BubbleApplication.getInstance()
                .showToast(BubbleApplication.getInstance()
                        .getFormattedString(R.string.feedback_give_reward, 300));
    }

    /**
     * feedback_other must stay in the last slot, because the click listener treats the final row
     * as the free-text entry and never sends its text.
     */
    private String[] buildFeedbackItems() {
        String[] strings = new String[6];
        Context context = BubbleApplication.getInstance();
        strings[0] = context.getString(R.string.feedback_easy);
        strings[1] = context.getString(R.string.feedback_long_time);
        strings[2] = context.getString(R.string.feedback_bad_bubbles);
        strings[3] = context.getString(R.string.feedback_bad_props);
        strings[4] = context.getString(R.string.feedback_bad_levels);
        strings[5] = context.getString(R.string.feedback_other);
        return strings;
    }

    /**
     * Builds one single-key map per item, in the same order as feedbackItems.
     */
    private ArrayList buildAdapterData() {
        ArrayList data = new ArrayList();
        for (int i = 0; i < feedbackItems.length; ++i) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("text", feedbackItems[i]);
            data.add(map);
        }
        return data;
    }

    final void showFeedbackDialog() {
        // Creating and showing the dialog are posted to the application's handler instead of
        // running inline inside the item click callback.
        BubbleApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (shownDialog == null) {
                    shownDialog = getDialogBuilder().show();
                } else {
                    shownDialog.show();
                }
            }
        });
    }

    final AlertDialog.Builder getDialogBuilder() {
        if (builder == null) {
            final EditText editText = createInputText();
            // The builder takes the current activity rather than the application context, because
            // an AlertDialog needs an activity window to attach to.
            builder = new AlertDialog.Builder(BubbleApplication.getInstance().getActivity());
            builder.setView(editText);
            builder.setPositiveButton(BubbleApplication.getInstance().getString(R.string.send_off),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The text is trimmed before the check, so input made only of spaces
                            // counts as empty: it produces the toast and sends nothing.
                            String content = editText.getText().toString().trim();
                            if (content.equalsIgnoreCase("")) {
                                BubbleApplication.getInstance()
                                        .showToastResource(R.string.connot_input_empty);
                            } else {
                                dialog.dismiss();
                                sendFeedback(content);
                            }
                        }
                    });
            builder.setNegativeButton(BubbleApplication.getInstance().getString(R.string.back),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // show() here is this FeedbackDialog's own show, which returns the
                            // user to the preset list.
                            show();
                        }
                    });
        }
        return builder;
    }

    private EditText createInputText() {
        final EditText editText = new EditText(BubbleApplication.getInstance().getActivity());
        // The height is a raw pixel value, not a dp value.
        editText.setHeight(300);
        editText.addTextChangedListener(new TextWatcher() {

            private CharSequence previousText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The length check in afterTextChanged reads this stored sequence.
                previousText = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The selection is read after the edit is applied, so selectionStart sits just
                // past the inserted character.
                selectionStart = editText.getSelectionStart();
                selectionEnd = editText.getSelectionEnd();
                // Drops the typed character once the text grows past 100 characters.
                if (previousText.length() > 100) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    editText.setText(editable);
                    editText.setSelection(selectionStart + 100);
                }
            }
        });
        return editText;
    }
}
