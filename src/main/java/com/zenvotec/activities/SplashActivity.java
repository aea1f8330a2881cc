/*
 * Fetches two lists from the API one after the other and hands both to the home screen. onCreate
 * shows a dialog that cannot be cancelled and requests "AssemblyList". That reply arrives in
 * OnResponseListener, fills the assembly field and only then requests "DirectoryType", so the two
 * requests never overlap. The second reply builds the directory list, dismisses the dialog, starts
 * HomeActivity and finishes this screen. Any failed or malformed reply dismisses the dialog and
 * leaves the launcher open with nothing started.
 */
package com.zenvotec.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.zenvotec.model.AssemblyModel;
import com.zenvotec.model.DirectoryTypeModel;
import com.zenvotec.network.ApiCommunicator;
import com.zenvotec.network.ApiResponseListner;
import com.zenvotec.utility.MyProgressDialog;
import com.zenvotec.utility.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher: loads the assembly list, then the directory-type list, and opens HomeActivity with
 * them under "LIST" and "DIRECTORY_LIST".
 */
public class SplashActivity extends AppCompatActivity implements ApiResponseListner {

    /**
     * Created only when the network check passes. OnResponseListener dismisses it on every exit
     * path, and it can do so because the listener is only called after a request was sent.
     */
    private MyProgressDialog progressDialog;
    /**
     * A field rather than a local because it must outlive the first reply until the second reply
     * arrives and the intent is built.
     */
    private final ArrayList<AssemblyModel> assemblyModelArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Offline, no dialog is shown and no request is sent, so the screen stays open with only
        // the toast.
        if (Utility.getInstance().checkNetworkStatus(this)) {
            progressDialog = new MyProgressDialog(this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            new ApiCommunicator(this).execute(Utility.BASE_URL, "AssemblyList", "");
        } else {
            Toast.makeText(this, "No internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnResponseListener(String response, String flag) {
        try {
            // Failure strings from ApiCommunicator, such as "false : 500", are not JSON, so this
            // throws and the catch dismisses the dialog.
            JSONObject jsonObject = new JSONObject(response);
            // Only a reply whose success field reads "1" goes on; "0", a missing field or any
            // other text stops the chain here.
            if (!jsonObject.optString("success").equalsIgnoreCase("1")) {
                progressDialog.dismiss();
                return;
            }
            // The reply carries its array under the same key as the request tag, e.g.
            // {"success":"1","AssemblyList":[...]}.
            JSONArray array = jsonObject.getJSONArray(flag);
            // Any tag other than "AssemblyList" is handled as the directory-type reply.
            if (flag.equals("AssemblyList")) {
                for (int i = 0; i < array.length(); i++) {
                    AssemblyModel assemblyModel = new AssemblyModel();
                    // A row missing either key throws JSONException and ends in the catch, with
                    // the rows before it already added.
                    assemblyModel.setAc_number(array.getJSONObject(i).getString("ac_number"));
                    assemblyModel.setAc_name(array.getJSONObject(i).getString("ac_name"));
                    assemblyModelArrayList.add(assemblyModel);
                }
                // The second request starts only after the first list is complete.
                new ApiCommunicator(this).execute(Utility.BASE_URL, "DirectoryType", "");
            } else {
                ArrayList<DirectoryTypeModel> directoryTypeModelArrayList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    DirectoryTypeModel directoryTypeModel = new DirectoryTypeModel();
                    directoryTypeModel.setId(array.getJSONObject(i).getString("id"));
                    directoryTypeModel.setName(array.getJSONObject(i).getString("name"));
                    directoryTypeModelArrayList.add(directoryTypeModel);
                }
                progressDialog.dismiss();
                // Both lists travel as parcelable extras, which is why their models implement
                // Parcelable.
                startActivity(new Intent(this, HomeActivity.class)
                        .putParcelableArrayListExtra("LIST", assemblyModelArrayList)
                        .putParcelableArrayListExtra("DIRECTORY_LIST", directoryTypeModelArrayList));
                // Finishing takes the launcher off the back stack, so Back from home does not
                // return here.
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }
}
