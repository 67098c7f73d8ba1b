/*
 * Lets a customer look up one ticket by its id, as an Incident or a Service Request. The type is
 * chosen by two switches kept opposite to each other. The id comes either from typed text when the
 * search button is pressed, or from a speech recognizer result that passes the id pattern. Both
 * paths call the view model fetch for the current type. Two observers either show a "no tickets"
 * message, when the reply message equals the invalid-id string, or open CusTicketDetailActivity
 * with the model and reset the LiveData. The recognizer is created with the view and destroyed in
 * onDestroyView.
 */
package itsm.tata.com.itsm.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.utils.FileAccessPermission;
import itsm.tata.com.itsm.utils.GifImageView;
import itsm.tata.com.itsm.view.activities.CusTicketDetailActivity;
import itsm.tata.com.itsm.viewmodel.CusTicketDetailViewModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The fragment is its own click, switch-change and recognition listener. Every callback below is
 * routed through these interfaces.
 */
public class CustomerSearchByIdFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RecognitionListener
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "CustomerSearchByIdFragment";

    Unbinder unbinder;

    Context context;

    @BindView(R.id.voice_search_button)
    Button voiceSearchButton;
    @BindView(R.id.search_ticket_text)
    EditText searchTicketText;
    @BindView(R.id.incident)
    Switch incident;
    @BindView(R.id.search_ticket_button)
    Button searchTicketButton;
    @BindView(R.id.im_listening)
    GifImageView listeningToVoice;
    @BindView(R.id.request)
    Switch request;
    @BindView(R.id.ticket_type_layout)
    LinearLayout ticketTypeLayout;
    @BindView(R.id.search_no_tickets)
    TextView searchNoTickets;

    private CusTicketDetailViewModel mCusTicketDetailViewModel;

    private String mParam1;
    private String mParam2;
    /**
     * Decides which fetch a search calls. It is true until the request switch is checked.
     */
    private Boolean isIncident = true;

    FileAccessPermission fileAccessPermission;
    SpeechRecognizer recognizer;
    Intent recognizerIntent;
    /**
     * Whole-string pattern: two or more ASCII letters or digits. "INC123" passes, while "INC-123"
     * and "A" fail.
     */
    String regex = "[a-zA-Z0-9]{2,}";
    /**
     * Set only by the permission check on KitKat and later. Below that it stays false, so voice
     * search never starts from the button.
     */
    boolean microphonePermission;
    /**
     * Last recognizer error text, built in onError and shown as a toast.
     */
    String message = "";
    String ticketId = "";
    private static final int MICROPHONE_PERMISSION_CODE = 101;
    /**
     * Kept between recognitions. A result with an empty match list reuses the previous value.
     */
    String voiceSearchResult = "";
    Intent intent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_search_by_id, container, false);
        // initialize must finish before the view is returned, because it binds views, adds
        // listeners and registers observers.
        initialize(view);
        return view;
    }

    private void initialize(View view)
    {
        initializeObject(view);
        setOnClickListener();
        // The type switches are made visible every time the view is created.
        ticketTypeLayout.setVisibility(View.VISIBLE);
        observeIncidentDetails();
        observeRequestDetails();
    }

    private void setOnClickListener()
    {
        searchTicketButton.setOnClickListener(this);
        incident.setOnCheckedChangeListener(this);
        request.setOnCheckedChangeListener(this);
        voiceSearchButton.setOnClickListener(this);
    }

    private void initializeObject(View view)
    {
        unbinder = ButterKnife.bind(this, view);
        // Stored for building intents and reading string resources in the observers.
        context =  getActivity();

        searchTicketText.setInputType(InputType.TYPE_CLASS_TEXT);

        mCusTicketDetailViewModel = ViewModelProviders.of(this).get(CusTicketDetailViewModel.class);

        // Permission helper used by the voice button, created with a null second argument.
        fileAccessPermission = new FileAccessPermission(getActivity(), null);

        // One recognizer per view, with this fragment as its listener. It is released in
        // onDestroyView.
        recognizer = SpeechRecognizer.createSpeechRecognizer(getActivity());
        recognizer.setRecognitionListener(this);

        fetchVoiceIntent();
    }

    private void fetchVoiceIntent()
    {
        // The listening animation is set here, but only shown by the speech callbacks and the
        // permission grant.
        listeningToVoice.setGifImageResource(R.drawable.ic_voice_loader);
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                Locale.getDefault().toLanguageTag());

        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "itsm.tata.com.itsm");

        // EXTRA_PARTIAL_RESULTS is put twice, as strings. The later put replaces the key, so the
        // intent carries "false".
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, "true");

        recognizerIntent.putExtra("android.intent.extra.durationLimit", 9000);
        recognizerIntent.putExtra("android.speech.extra.DICTATION_MODE", "true");
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, "false");
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 20);
        recognizerIntent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 10);
        recognizerIntent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 1);
    }

    private void observeIncidentDetails()
    {
        // Handles replies to incident searches. A null model, such as the one set after opening
        // details, is ignored.
        mCusTicketDetailViewModel.getCusIncidentDetailsModelMutableLiveData().observe(getViewLifecycleOwner(), model ->
        {
            // Compares the reply message, ignoring case, with the ticket_id_not_valid resource.
            // The request observer compares with invalid_ticket_id instead.
            if(model != null && model.getData().getMessage() != null && model.getData().getMessage().equalsIgnoreCase(context.getResources().getString(R.string.ticket_id_not_valid)))
            {
                searchNoTickets.setVisibility(View.VISIBLE);
            }
            else if(model != null)
            {
                searchNoTickets.setVisibility(View.GONE);
                Intent intent = new Intent(context, CusTicketDetailActivity.class);
                intent.putExtra("incidentDetailsData", model);
                startActivity(intent);
                // Reset to null after opening details, so returning to this fragment does not
                // relaunch the same ticket. The null reaches this observer and matches neither
                // branch.
                mCusTicketDetailViewModel.getCusIncidentDetailsModelMutableLiveData().setValue(null);
            }

        });
    }

    /**
     * Handles replies to request searches in the same way as incident replies, with its own extra
     * key.
     */
    private void observeRequestDetails()
    {
        mCusTicketDetailViewModel.getCusRequestDetailsModelMutableLiveData().observe(getViewLifecycleOwner(), model ->
        {
            if(model != null && model.getData().getMessage() != null && model.getData().getMessage().equalsIgnoreCase(context.getResources().getString(R.string.invalid_ticket_id))) {
                searchNoTickets.setVisibility(View.VISIBLE);
            }else if(model != null) {
                searchNoTickets.setVisibility(View.GONE);
                Intent intent = new Intent(context, CusTicketDetailActivity.class);
                intent.putExtra("requestDetailsData", model);
                startActivity(intent);
                mCusTicketDetailViewModel.getCusRequestDetailsModelMutableLiveData().setValue(null);
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.search_ticket_button)
        {
            // toString never returns null here, so only the empty check below matters.
            ticketId = searchTicketText.getText().toString();

            if(ticketId!=null && !ticketId.equals(""))
            {
                //Hide softkeyboard after click
                InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the clicked button's window token before the fetch.
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

                if(isIncident) {
                    mCusTicketDetailViewModel.invokeFetchCusIncidentDetails(context, ticketId);
                }else {
                    mCusTicketDetailViewModel.invokeFetchCusRequestDetails(context, ticketId);
                }
            }
            else
            {
                Toast.makeText(getContext(), "Please fill the fields and then search", Toast.LENGTH_SHORT).show();
            }
        }

        else if(view.getId() == R.id.voice_search_button)
        {
            // Clears the old id and message before listening starts.
            searchTicketText.setText("");
            searchNoTickets.setVisibility(View.GONE);
            // The permission is checked only on KitKat and later. Otherwise microphonePermission
            // keeps its earlier value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                microphonePermission = fileAccessPermission.checkPermissionForMicrophone(this);
            }
            if(microphonePermission)
            {
                // When the permission is not already held, listening starts from
                // onRequestPermissionsResult on a grant with code 101.
                recognizer.startListening(recognizerIntent);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // Any switch change clears the typed id and hides the no-tickets message.
        searchTicketText.setText("");
        if(searchNoTickets.getVisibility() == View.VISIBLE)
            searchNoTickets.setVisibility(View.GONE);

        if (button.getId() == R.id.incident)
        {
            // Keeps the switches opposite. Checking request unchecks incident, which calls this
            // method again and sets request to true. Request is already true, so there is no
            // further callback. isIncident changes only on a check, never on an uncheck.
            request.setChecked(!isChecked);
            if(isChecked)
            {
                isIncident = true;
            }
        }
        else if (button.getId() == R.id.request)
        {
            incident.setChecked(!isChecked);
            if(isChecked)
            {
                isIncident = false;
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinding first nulls the bound views, then the recognizer is stopped and released.
        unbinder.unbind();

        if(recognizer!=null)
        {
            recognizer.stopListening();
            recognizer.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only MICROPHONE_PERMISSION_CODE is handled. A grant shows the animation and starts
        // listening directly, and a denial shows a long toast.
        if(requestCode == MICROPHONE_PERMISSION_CODE)
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                listeningToVoice.setVisibility(View.VISIBLE);
                recognizer.startListening(recognizerIntent);
            }
            else
            {
                Toast.makeText(getContext(), getResources().getString(R.string.microphone_permission_for_recording_voice), Toast.LENGTH_LONG).show();
            }
    }

    @Override
    public void onReadyForSpeech(Bundle params)
    {
        // The animation becomes visible when the recognizer is ready, and is hidden again on error
        // or results.
        listeningToVoice.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBeginningOfSpeech()   {
        listeningToVoice.setVisibility(View.VISIBLE);
    }
    /**
     * No action is taken for these recognizer callbacks.
     */
    @Override
    public void onEvent(int eventType, Bundle params)   {     }
    @Override
    public void onBufferReceived(byte[] buffer) {        }
    @Override
    public void onEndOfSpeech() {       }

    @Override
    public void onError(int errorCode)
    {
        // Every error hides the animation and shows one toast. Codes not listed map to "failed to
        // understand".
        listeningToVoice.setVisibility(View.GONE);

        switch (errorCode)
        {
            case SpeechRecognizer.ERROR_AUDIO:
                message = "audio error";
                break;

            case SpeechRecognizer.ERROR_CLIENT:
                message = "client error";
                break;

            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                message = "permission insufficient";
                break;

            case SpeechRecognizer.ERROR_NETWORK:
                message = "network error";
                break;

            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                message = "network timeout";
                break;

            case SpeechRecognizer.ERROR_NO_MATCH:
                message = "no match found";
                break;

            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                message = "busy";
                break;

            case SpeechRecognizer.ERROR_SERVER:
                message = "server error";
                break;

            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                message = "timeout error";
                break;

            default:
                message = "failed to understand";
                break;
        }
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResults(Bundle results) {
        listeningToVoice.setVisibility(View.GONE);
        // The recognized strings come from the RESULTS_RECOGNITION key of the results bundle.
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

        if (matches == null) {
            // A null match list is only logged, and the search field is left as it was.
            Log.e("TAG", "No voice results");
        } else {
            Log.d("TAG", "Printing matches: ");
            // Only the first entry in the list is kept, with all whitespace removed. For example,
            // ["INC 123", "inc 12"] gives "INC123". An empty list leaves the previous voice result
            // in place.
            for (String match : matches) {
                listeningToVoice.setVisibility(View.GONE);
                voiceSearchResult = match.replaceAll("\\s", "");
                break;
            }

            // Copies voiceSearchResult one character at a time, so finalVoice ends up equal to it.
            // For example, "INC123" stays "INC123".
            String finalVoice = "";
            for (int i = 0; i < voiceSearchResult.length(); i++) {
                finalVoice = finalVoice + voiceSearchResult.charAt(i);
            }
            // Only an id matching the pattern is searched. "I" or "INC-1" instead clears the field
            // and shows the invalid-id toast.
            if (finalVoice.matches(regex)) {
                // The recognized id is written into the field, so it is visible and reused by a
                // later typed search.
                searchTicketText.setText(finalVoice);

                if (finalVoice != null && !finalVoice.equals("")) {
                    // Uses the same fetch as a typed search for the selected ticket type.
                    if(isIncident) {
                        mCusTicketDetailViewModel.invokeFetchCusIncidentDetails(context, finalVoice);
                    }else {
                        mCusTicketDetailViewModel.invokeFetchCusRequestDetails(context, finalVoice);
                    }
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.please_fill_the_fields), Toast.LENGTH_SHORT).show();
                }
            } else {
                searchTicketText.setText("");
                searchNoTickets.setVisibility(View.GONE);
                Toast.makeText(getContext(), getResources().getString(R.string.please_fill_the_valid_id), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults)     {   }

    @Override
    public void onRmsChanged(float rmsdB)   {   }
}
