/*
 * Shows a Material bottom sheet that asks for a file name and reports the result through
 * SaveListener. The constructor builds and styles the sheet, finds the text field and the three
 * buttons in the layout, and wires their clicks, so the caller only needs to call show()
 * afterwards. Done sends the entered text to onSaveClicked and closes the sheet, but only when the
 * field is not empty. Cancel and back both call onCancelClicked and close it. Back presses and
 * outside touches do not close the sheet, so the user closes it with these buttons, or the code
 * calls dismiss().
 */
package com.solvaren.bardgamme.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solvaren.bardgamme.R;

public class SaveDialog {

    /**
     * Public so the caller can reach the views directly, for example to prefill or restyle them
     * after construction.
     */
    public View cancel, done, back;
    public EditText name;
    String directory;
    boolean visibility;
    Context context;
    BottomSheetDialog dialog;
    SaveListener listener;

    public SaveDialog(Context context, String directory, SaveListener listener) {
        this.context = context;
        this.listener = listener;
        this.directory = directory;
        dialog = new BottomSheetDialog(context, R.style.DialogStyle);
        // With this off, the system back key and outside touches leave the sheet open, so the user
        // closes it with one of the three buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Together with FLAG_DIM_BEHIND, this darkens the screen behind the sheet by 70% of full
        // dim.
        dialog.getWindow().getAttributes().dimAmount = 0.7f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        name = dialog.findViewById(R.id.edit);
        cancel = dialog.findViewById(R.id.cancel);
        done = dialog.findViewById(R.id.done);
        back = dialog.findViewById(R.id.back);
        name.setHint("Enter file name");


        CoordinatorLayout coordinatorLayout = dialog.findViewById(R.id.coordinator);
        FrameLayout frameLayout = dialog.findViewById(R.id.design_bottom_sheet);
        // Fit-to-contents and the expanded state make the sheet open at the full height of its
        // content.
        dialog.getBehavior().setFitToContents(true);
        dialog.getBehavior().setHalfExpandedRatio(0.00001f);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The backgrounds are cleared again once the sheet is shown. Focus then moves to the name
        // field, so typing goes straight into it.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                coordinatorLayout.setBackgroundColor(Color.TRANSPARENT);
                frameLayout.setBackgroundColor(Color.TRANSPARENT);
                SaveDialog.this.name.requestFocus();
            }
        });
        // Also cleared right away, so the backgrounds are already transparent before the sheet is
        // first shown.
        coordinatorLayout.setBackgroundColor(Color.TRANSPARENT);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats null or zero-length text as empty. A name of only
                // spaces passes this check and is sent unchanged.
                if (TextUtils.isEmpty(name.getText())) {
                    Toast.makeText(context, "Name can't be empty", Toast.LENGTH_SHORT).show();
                } else {

                    // The callback runs before dismiss(), so the listener sees the dialog while it
                    // is still showing.
                    listener.onSaveClicked(name.getText().toString());
                    dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                listener.onCancelClicked();
                dismiss();
            }
        });
        // Back behaves the same as cancel, so both report a cancel and close the sheet.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancelClicked();
                dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Each tap on done with a non-empty name, or on cancel or back, triggers one of these two
     * methods.
     */
    public interface SaveListener {

        void onSaveClicked(String name);

        void onCancelClicked();
    }


}
