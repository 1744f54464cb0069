/*
 * Shows the help screen inside the hosting activity and opens a small dialog when its contact
 * button is pressed. onCreateView builds the view and the Functions helper that the click handler
 * and onResume share; onResume repeats the database upkeep the two activities do, creating the
 * helper first if it is still null.
 */
package zw.co.sixwares.zibetpro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class HelpFragment extends Fragment {

    private Context context;
    private Functions functions;

    private Button how_to_contact_us_button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_help, container, false);

        context = getContext();
        // Built from getContext here, so the dialog below has its context only after the view has
        // been created.
        functions = new Functions(context);

        how_to_contact_us_button = view.findViewById(R.id.how_to_chat_with_us_button);
        how_to_contact_us_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is fetched each time the button is tapped, not once when the view is
                // built.
                show_dialog("HOW TO CONTACT US", "You can contact us via WhatsApp on\r\n" + functions.get_local_number());
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (functions != null){
            functions.optimise_database();
            functions.update_minimum_time(functions.get_java_time() + "");
        }else{
            // Falls back to the activity as context when onCreateView has not set the helper yet.
            functions = new Functions(getActivity());
            functions.optimise_database();
            functions.update_minimum_time(functions.get_java_time() + "");
        }
    }

    private void show_dialog(String header, String content){
        // Nothing is shown when either text is null.
        if (header != null && content != null){
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_help);

            TextView header_view = dialog.findViewById(R.id.header_view);
            header_view.setText(header);

            TextView content_view = dialog.findViewById(R.id.content_view);
            content_view.setText(content);

            dialog.show();
        }
    }
}
