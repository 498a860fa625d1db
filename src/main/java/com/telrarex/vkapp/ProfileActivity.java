/*
 * Shows and edits the user's profile (account email, username, gender) and two display settings,
 * large text and disabled GIFs, backed by a ProfileStorage instance. onCreate binds the views,
 * then loadProfile restores the stored profile or builds one from the store's account list:
 * directly for a single account, or through a picker for several. Whenever a profile is put on
 * screen this way, a get_profile request and a subscription check follow. Listeners enable the
 * save button when the screen departs from the stored values, and saving sends update_profile and
 * writes the settings to storage. finish always returns RESULT_OK with a reload_posts flag.
 */
package com.telrarex.vkapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.telrarex.base.net.ApiUrls;
import com.telrarex.vkapp.activity.SubscriptionActivity;
import com.telrarex.vkapp.task.ServerRequestTask;
import com.telrarex.vkapp.model.Profile;
import com.telrarex.vkapp.util.ProfileStorage;
import com.telrarex.vkapp.util.ResponseParser;
import com.telrarex.vkapp.util.InputFilters;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ProfileActivity extends SubscriptionActivity {

    private TextView emailText;
    private EditText usernameField;
    private Button selectAccountButton;
    private Button selectGenderButton;
    private TextView genderText;
    private Button saveButton;
    private String appId;
    private ProfileStorage store;
    /**
     * Currently selected gender code. This is what the save button sends, not necessarily the
     * stored value.
     */
    private int gender;
    /**
     * Username last loaded onto the screen. The username watcher compares the field against it to
     * decide whether an edit counts as a change.
     */
    private String savedUsername;
    private Switch largeTextSwitch;
    private Switch disableGifSwitch;
    private TextView titleView;
    private ImageView backButton;
    /**
     * Set only when a save changes the GIF setting. finish passes it back as the reload_posts
     * extra, so once set it stays true for the rest of this activity.
     */
    private boolean reloadPosts;

    /**
     * Stores a new gender and enables saving only when the code differs from the current one; the
     * label and colour are refreshed either way. For example, with gender 0, picking row 2 sets
     * gender to 2, enables save and shows the female label in the female colour.
     */
    private void applyGender(int gender) {
        if (this.gender != gender) {
            this.gender = gender;
            saveButton.setEnabled(true);
        }
        // gender codes: 1 = male, 2 = female, anything else = not selected
        if (1 == gender) {
            genderText.setText(getString(R.string.profile_gender_male_label));
            genderText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gender_male_color, null));
        } else if (2 == gender) {
            genderText.setText(getString(R.string.profile_gender_female_label));
            genderText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gender_female_color, null));
        } else {
            genderText.setText(getString(R.string.profile_gender_not_selected_label));
            genderText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gender_default_color, null));
        }
    }

    private void showProfile(Profile profile) {
        emailText.setText(profile.getEmail());
        // savedUsername is updated before the field text, so the watcher sees the new text as
        // unchanged and leaves the save button alone.
        savedUsername = profile.getUsername();
        usernameField.setText(profile.getUsername());
        // Assigning gender before applyGender means applyGender sees no change, so loading a
        // profile refreshes the gender label without enabling the save button.
        gender = profile.getGender();
        applyGender(profile.getGender());
    }

    /**
     * Starts a ServerRequestTask for url, tagged with action and carrying params. When
     * progressBarLabel is non-null, an indeterminate progress dialog is shown first and handed to
     * the task; every caller here passes a label.
     */
    private void sendRequest(String url, String action, List<NameValuePair> params, String progressBarLabel) {
        final ServerRequestTask task = new ServerRequestTask();
        task.setActivity(this);
        if (progressBarLabel != null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setIndeterminate(true);
            dialog.setMessage(progressBarLabel);
            dialog.show();
            task.setProgressDialog(dialog);
        }
        task.setParams(params);
        task.setAction(action);
        task.execute(url);
    }

    /**
     * Lists the accounts in a dialog, and does nothing while the activity is finishing.
     */
    private void showAccountPicker(final List<String> accounts) {
        if (!isFinishing()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(getString(R.string.profile_select_account_title));
            ListView accountsView = new ListView(this);
            accountsView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, accounts));
            dialogBuilder.setView(accountsView);
            // The positive button acts as cancel. Both it and back/outside cancellation call
            // finishIfNoProfile, so dismissing the picker before any profile is stored closes the
            // activity.
            dialogBuilder.setPositiveButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finishIfNoProfile();
                }
            });
            dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    finishIfNoProfile();
                }
            });
            final AlertDialog dialog = dialogBuilder.create();
            accountsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String selectedAccount = accounts.get(i);
                    // Choosing the account already shown changes nothing. Another account gets a
                    // fresh profile from the store, which is displayed and then fetched from the
                    // server along with its subscription.
                    if (!emailText.getText().equals(selectedAccount)) {
                        saveButton.setEnabled(true);
                        Profile profile = store.createProfile(selectedAccount);
                        showProfile(profile);
                        fetchProfile(profile.getEmail());
                        fetchSubscription(appId, profile);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * With nothing stored there are three cases: no accounts shows an error toast and leaves the
     * screen empty, exactly one account is used directly, and several open the picker. Only a
     * stored profile also sets the switches from storage and runs sendUnsavedOrder; the
     * new-profile paths leave the switches in their layout state.
     */
    private void loadProfile() {
        Profile profile = store.loadProfile();
        if (profile == null) {
            List<String> accounts = store.getAccounts();
            if (accounts.isEmpty()) {
                showShortToast(getString(R.string.profile_account_error));
            } else if (accounts.size() == 1) {
                profile = store.createProfile(accounts.get(0));
                showProfile(profile);
                fetchProfile(profile.getEmail());
                fetchSubscription(appId, profile);
            } else {
                showAccountPicker(accounts);
            }
        } else {
            showProfile(profile);
            fetchProfile(profile.getEmail());
            largeTextSwitch.setChecked(store.isTextSizeLarge());
            disableGifSwitch.setChecked(store.isGifDisabled());
            fetchSubscription(appId, profile);
            sendUnsavedOrder(appId, profile);
        }
    }

    /**
     * Builds the update_profile request. The key is derived from the email with
     * ProfileStorage.hashToken, the same way fetchProfile derives it.
     */
    private void saveProfile(Profile profile) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("email", profile.getEmail()));
        params.add(new BasicNameValuePair("username", profile.getUsername()));
        params.add(new BasicNameValuePair("gender", String.valueOf(profile.getGender())));
        params.add(new BasicNameValuePair("key", ProfileStorage.hashToken(profile.getEmail())));
        sendRequest(ApiUrls.updateProfileUrl(), "update_profile", params, getString(R.string.profile_updating_label));
    }

    /**
     * Mirrors the account picker, including calling finishIfNoProfile when cancelled.
     */
    private void showGenderPicker() {
        if (!isFinishing()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(getString(R.string.profile_select_gender_title));
            ListView accountsView = new ListView(this);
            // list position is the gender code
            List<String> genders = new ArrayList<>();
            genders.add(0, getString(R.string.profile_gender_not_selected_label));
            genders.add(1, getString(R.string.profile_gender_male_label));
            genders.add(2, getString(R.string.profile_gender_female_label));
            accountsView.setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, genders)
            );
            dialogBuilder.setView(accountsView);
            dialogBuilder.setPositiveButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finishIfNoProfile();
                }
            });
            dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    finishIfNoProfile();
                }
            });
            final AlertDialog dialog = dialogBuilder.create();
            accountsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i is passed straight through as the gender code, so the list order
                    // must stay 0, 1, 2 to match applyGender.
                    applyGender(i);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Closes the activity only when the store has no profile, so cancelling a picker on first run
     * exits instead of leaving an empty screen.
     */
    private void finishIfNoProfile() {
        if (store.loadProfile() == null) {
            finish();
        }
    }

    /**
     * Called in onCreate after loadProfile, so setting the loaded username does not reach the text
     * watcher.
     */
    private void setupListeners() {
        // The title and the back arrow both go through finish, which attaches the reload_posts
        // result.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        selectAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> accounts = store.getAccounts();
                // The button is only made visible with more than one account, and this check
                // repeats that rule.
                if (accounts.size() > 1) {
                    showAccountPicker(accounts);
                }
            }
        });
        usernameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text equal to savedUsername leaves the save button as it was; any other
                // non-empty text enables it and empty text disables it. For example, with
                // savedUsername "abc", deleting one letter to "ab" enables save and clearing the
                // field disables it.
                if (usernameField.getText() != null &&
                    !usernameField.getText().toString().equals(savedUsername)) {
                    if (usernameField.getText().toString().isEmpty()) {
                        saveButton.setEnabled(false);
                    } else {
                        saveButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        selectGenderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGenderPicker();
            }
        });
        largeTextSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enables save when the switch differs from the stored value; switching back does
                // not disable it again.
                if (store.isTextSizeLarge() != largeTextSwitch.isChecked()) {
                    saveButton.setEnabled(true);
                }
            }
        });
        disableGifSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (store.isGifDisabled() != disableGifSwitch.isChecked()) {
                    saveButton.setEnabled(true);
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile is sent from the current screen values and the chosen gender code.
                // Text size is stored at once, while the GIF setting is stored only when it
                // changed, and only that change sets reloadPosts. The toast appears as soon as the
                // request is started.
                saveProfile(new Profile(emailText.getText().toString(), usernameField.getText().toString(), gender));
                store.setTextSizeLarge(largeTextSwitch.isChecked());
                showShortToast(getString(R.string.profile_saved));
                if (store.isGifDisabled() != disableGifSwitch.isChecked()) {
                    store.setDisableGif(disableGifSwitch.isChecked());
                    reloadPosts = true;
                }
            }
        });
    }

    /**
     * Requests the server profile for email, with the key derived as in saveProfile and a loading
     * dialog shown.
     */
    private void fetchProfile(String email) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("key", ProfileStorage.hashToken(email)));
        sendRequest(ApiUrls.profileUrl(), "get_profile", params, getString(R.string.profile_loading_label));
    }

    /**
     * Limits the username to 30 characters, then applies the two filters from InputFilters, in
     * that order.
     */
    private static InputFilter[] buildInputFilters() {
        return new InputFilter[]{
            new InputFilter.LengthFilter(30),
            InputFilters.noQuotesFilter(),
            InputFilters.noSurrogatesFilter()
        };
    }

    /**
     * Ignores the response unless it parses to a profile with a non-empty email. Otherwise the
     * profile is stored, the save button is disabled and the screen is refreshed, which also
     * resets savedUsername; the switches are not touched.
     */
    public void onProfileReceived(String data) {
        Profile profile = ResponseParser.parseProfile(data);
        if (
            profile != null &&
                profile.getEmail() != null &&
                !profile.getEmail().isEmpty()
            ) {
            store.saveProfile(profile);
            saveButton.setEnabled(false);
            showProfile(profile);
        }
    }

    @Override
    public void finish() {
        // Always reports RESULT_OK. The reload_posts extra is false unless a save changed the GIF
        // setting.
        Intent result = new Intent();
        result.putExtra("reload_posts", reloadPosts);
        setResult(RESULT_OK, result);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        Intent intent = getIntent();
        // appId is null when the app_id extra is missing, and is passed unchanged to every
        // subscription and order call.
        appId = intent.getStringExtra("app_id");
        store = new ProfileStorage(getApplicationContext());
        titleView = (TextView) findViewById(R.id.profile_title);
        backButton = (ImageView) findViewById(R.id.navigation_back);
        emailText = (TextView) findViewById(R.id.profile_email);
        usernameField = (EditText) findViewById(R.id.profile_username);
        usernameField.setFilters(buildInputFilters());
        selectAccountButton = (Button) findViewById(R.id.ptofile_select_account_btn);
        selectGenderButton = (Button) findViewById(R.id.ptofile_select_gender_btn);
        genderText = (TextView) findViewById(R.id.profile_gender);
        // The account picker button is made visible only when the store lists more than one
        // account.
        List<String> accounts = store.getAccounts();
        if (accounts.size() > 1) {
            selectAccountButton.setVisibility(View.VISIBLE);
        }
        largeTextSwitch = (Switch) findViewById(R.id.profile_large_text_size);
        disableGifSwitch = (Switch) findViewById(R.id.profile_disable_gif);
        saveButton = (Button) findViewById(R.id.profile_save_btn);
        // loadProfile must run after every view is bound, because it writes to the text fields,
        // switches and save button.
        loadProfile();
        setupListeners();
    }
}
