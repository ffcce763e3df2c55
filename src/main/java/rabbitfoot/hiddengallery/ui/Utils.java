/*
 * Static helpers that show information to the user: a text summary of a file, a long toast, an
 * info dialog, and a dialog of option buttons. The options dialog passes the chosen option's text
 * to a listener and then closes.
 */
package rabbitfoot.hiddengallery.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

public class Utils {
    public static String getFileInfo(File file) {
        StringBuffer info = new StringBuffer();
        info.append("Name : "+file.getName())
            .append("\n\n")
            .append("Path : "+file.getAbsolutePath())
            .append("\n\n")
            .append("Size : "+file.length()/1024+" kB");

        return info.toString();
    }

    public static void showToast(Context context, String tst) {
        Toast.makeText(context, tst, Toast.LENGTH_LONG).show();
    }

    public static void showDialog(Context context, String message, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            })
            .setIcon(android.R.drawable.ic_dialog_info)
            .show();
    }

    public static void showOptionsDialog(Context context, final OptionSelectedListener listener, String[] options) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFF);
        layout.setElevation(3f);
        layout.setPadding(3, 3, 3, 3);
        layout.setGravity(Gravity.TOP | Gravity.RIGHT);

        Button[] buttons = new Button[options.length];
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Options");
        builder.setView(layout);
        // The dialog is created before the buttons so each click handler can capture it as final
        // and dismiss it after reporting the choice.
        final AlertDialog dialog = builder.create();
        for(int i=0;i<options.length;i++){
            buttons[i] = new Button(context);
            buttons[i].setText(options[i]);
            // The tag holds the option text, so the shared handler reports which button was
            // pressed. The listener gets the text rather than an index, so two equal options can't
            // be told apart.
            buttons[i].setTag(options[i]);
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onOptionSelected(v.getTag().toString());
                    dialog.dismiss();
                }
            });
            buttons[i].setBackgroundColor(Color.WHITE);
            layout.addView(buttons[i]);
        }
        dialog.show();
    }

    /**
     * Called once per button press, with the text of the chosen option, before the dialog is
     * dismissed.
     */
    public interface OptionSelectedListener{
        public void onOptionSelected(String option);
    }
}
