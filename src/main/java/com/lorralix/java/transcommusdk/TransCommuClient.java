package com.lorralix.java.transcommusdk;

import com.lorralix.java.transcommusdk.exceptions.AppNotFoundException;
import com.lorralix.java.transcommusdk.exceptions.EmailTakenException;
import com.lorralix.java.transcommusdk.exceptions.InvalidCredentialsException;
import com.lorralix.java.transcommusdk.exceptions.SourceTranslationNotAvailableException;
import com.lorralix.java.transcommusdk.exceptions.SourceTranslationStringNotAvailableException;
import com.lorralix.java.transcommusdk.exceptions.TargetTranslationNotAvailableException;
import com.lorralix.java.transcommusdk.exceptions.UsernameTakenException;
import com.lorralix.java.transcommusdk.models.Application;
import com.lorralix.java.transcommusdk.models.Translation;
import com.lorralix.java.transcommusdk.models.TranslationString;
import com.lorralix.java.transcommusdk.models.TranslationStringValue;
import com.lorralix.java.transcommusdk.models.User;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Client for the translation web service. Every call is a POST to
 * TRANSCOMMU_WS_URL/Controller/Action, for example TRANSCOMMU_WS_URL + "/Account/Create". Stored
 * credentials are sent only as headers, and only on calls that use buildAuthHeaders.
 */
public final class TransCommuClient
{
    private static final String TRANSCOMMU_WS_URL = "https://translations.example/webservice/v1";

    private String applicationCode;
    private String username;
    private String password;

    /**
     * The application code stays null until setApplicationCode is called. Calls that send it then
     * post an empty code value.
     */
    public TransCommuClient() {}

    public TransCommuClient(String applicationCode)
    {
        setApplicationCode(applicationCode);
    }

    public final void setApplicationCode(String applicationCode)
    {
        this.applicationCode = applicationCode;
    }

    public final String getApplicationCode()
    {
        return applicationCode;
    }

    /**
     * Stored as given and not checked against the service. Use verifyCredentials to check them.
     */
    public final void setCredentials(String username, String password)
    {
        this.username = username;
        this.password = password;
    }

    public final String getUsername()
    {
        return username;
    }


    /**
     * A null field is left out, so with no credentials set the map is empty and no auth header is
     * sent.
     */
    private HashMap<String, String> buildAuthHeaders()
    {
        HashMap<String, String> result = new HashMap<String, String>();

        if(username != null)
            result.put("Username", username);
        if(password != null)
            result.put("Password", password);

        return result;
    }

    /**
     * Fetches the application associated with the current instance's code, and returns
     * it for further analysis.
     * @return An Application object which holds data about the application represented
     * by the code parameter.
     * @throws IOException if the request to the Web service failed.
     * @throws AppNotFoundException if no project with the specified code exists.
     */
    public final Application getApplication() throws IOException, AppNotFoundException
    {
        Application result = null;

        String finalURL = String.format("%s/%s/%s", TRANSCOMMU_WS_URL, "Applications", "GetApplication");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("code", getApplicationCode());


        // Passes null headers, so this call never sends the stored credentials.
        ResponseObject response = sendRequest(finalURL, params, null);

        // Runs before any field is read, so a not-found reply surfaces as AppNotFoundException
        // instead of reaching the parsing below.
        ResponseChecker.checkAppNotFound(response);

        String code = response.getString("Code");
        boolean allowsAnonymous = response.getBoolean("AllowsAnonymousTranslations");
        Translation[] sourceTranslations =
            toTranslations(response.getArray("SourceTranslations"));
        Translation[] targetTranslations =
            toTranslations(response.getArray("TargetTranslations"));

        result = new Application(code, allowsAnonymous, sourceTranslations, targetTranslations);

        return result;
    }

    /**
     * Verifies the login credentials given as parameters.
     * @param username User's username.
     * @param password User's password.
     * @return The user associated with the provided credentials.
     * @throws IOException if the request to the Web service failed.
     * @throws InvalidCredentialsException
     */
    public final User verifyCredentials(String username, String password) throws IOException,
        InvalidCredentialsException
    {
        // The credentials travel as body parameters, not headers, and are not stored on this
        // client. Call setCredentials to reuse them.
        String finalURL = String.format("%s/%s/%s", TRANSCOMMU_WS_URL, "Account", "VerifyCredentials");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Username", username);
        params.put("Password", password);

        ResponseObject response = sendRequest(finalURL, params, null);

        ResponseChecker.checkInvalidCredentials(response);

        return toUser(response);
    }

    /**
     * Reads the FirstName, LastName and Username keys at the top level of the reply. Both
     * verifyCredentials and createAccount rely on that shape.
     */
    private static User toUser(ResponseObject response)
    {
        String firstName = response.getString("FirstName");
        String lastName = response.getString("LastName");
        String username = response.getString("Username");

        return new User(username, firstName, lastName);
    }
    
    /**
     * Creates an account with the data passed as parameters.
     * @param username The desired username.
     * @param password The desired password for the user.
     * @param email The desired e-mail address to associate with the new account.
     * @param firstName The user's first name.
     * @param lastName The user's last name.
     * @return An instance of User that represents the newly-created account.
     * @throws IOException
     * @throws UsernameTakenException
     * @throws EmailTakenException
     */
    public final User createAccount(String username, String password, String email,
        String firstName, String lastName) throws IOException, UsernameTakenException,
            EmailTakenException
    {
        String finalURL = String.format("%s/%s/%s", TRANSCOMMU_WS_URL, "Account", "Create");

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("Username", username);
        params.put("Password", password);
        params.put("Email", email);
        params.put("FirstName", firstName);
        params.put("LastName", lastName);

        ResponseObject response = sendRequest(finalURL, params, null);

        // Username is checked before e-mail, so when both are taken the caller gets
        // UsernameTakenException.
        ResponseChecker.checkUsernameTaken(response);
        ResponseChecker.checkEmailTaken(response);

        return toUser(response);
    }

    /**
     * Retrieves the pending translation strings from the server, which
     * will need to be reviewed.
     * @param sourceTranslationId TranslationId referenced by this.getApplicationCode()
     * to use as the source language.
     * @param targetTranslationId TranslationId referenced by this.getApplicationCode()
     * to use as the target language (where the strings will be translated to).
     * @return Pending translation strings associated with this.getApplicationCode(), if
     * any exist.
     * @throws IOException if an error occurred while contacting the web service.
     * @throws AppNotFoundException
     * @throws SourceTranslationNotAvailableException
     * @throws TargetTranslationNotAvailableException
     */
    public final TranslationString[] getPendingTranslationStrings(int sourceTranslationId, int targetTranslationId)
        throws IOException, AppNotFoundException, SourceTranslationNotAvailableException, TargetTranslationNotAvailableException
    {
        String finalURL = String.format("%s/%s/%s", TRANSCOMMU_WS_URL, "Translations", "GetPendingTranslationStrings");
        HashMap<String, String> params = new HashMap<String, String>();
        // Unlike getApplication, this call sends the stored credentials as headers.
        HashMap<String, String> headers = buildAuthHeaders();

        params.put("sourceTranslationId", Integer.toString(sourceTranslationId));
        params.put("targetTranslationId", Integer.toString(targetTranslationId));
        params.put("code", getApplicationCode());

        ResponseObject response = sendRequest(finalURL, params, headers);

        // The first check that fails decides which exception the caller sees: application, then
        // source, then target.
        ResponseChecker.checkAppNotFound(response);
        ResponseChecker.checkSourceTranslationAvailable(response);
        ResponseChecker.checkTargetTranslationAvailable(response);

        return toTranslationStrings(response);
    }

    /**
     * Entries keep the server's order. An empty PendingTranslationStrings array gives an empty
     * result, not null.
     */
    private TranslationString[] toTranslationStrings(ResponseObject response)
    {
        ResponseArray pendingTranslationStrings = response.getArray("PendingTranslationStrings");
        TranslationString[] result = new TranslationString[pendingTranslationStrings.size()];

        for(int c = 0; c < result.length; c++)
        {
            ResponseObject translationStringObject = pendingTranslationStrings.getObject(c);
            int translationStringId = translationStringObject.getInt("TranslationStringId");
            TranslationStringValue acceptedTranslationStringValue = toTranslationStringValue(translationStringObject.getObject("AcceptedTranslationStringValue"));
            ResponseArray translations = translationStringObject.getArray("Translations");
            TranslationStringValue[] translationStringValues = new TranslationStringValue[translations.size()];

            for(int valueIndex = 0; valueIndex < translationStringValues.length; valueIndex++)
            {
                translationStringValues[valueIndex] = toTranslationStringValue(translations.getObject(valueIndex));
            }

            result[c] = new TranslationString(translationStringId, acceptedTranslationStringValue, translationStringValues);
        }

        return result;
    }

    /**
     * Used both for nested entries and for the whole addTranslationStringValue reply, so both
     * shapes must carry Value, Description and Username keys.
     */
    private static TranslationStringValue toTranslationStringValue(ResponseObject object)
    {
        TranslationStringValue result;

        String value = object.getString("Value");
        String description = object.getString("Description");
        String username = object.getString("Username");

        result = new TranslationStringValue(value, description, username);

        return result;
    }

    /**
     * Requests the server to add a translation string value, then returns the created
     * object.
     * @param value The value of the new translation.
     * @param description An optional description of the translation.
     * @param sourceTranslationStringId ID of the translation string to submit this translation for.
     * @param targetTranslationId The target translation script (language) of the translation.
     * @return The created translation string value.
     * @throws IOException if an error occurred while contacting the web service.
     * @throws AppNotFoundException if the application represented by the current instance's
     * application code cannot be found in the webservice.
     * @throws TargetTranslationNotAvailableException if the server cannot process a translation
     * string to the language specified in targetTranslationId.
     * @throws SourceTranslationStringNotAvailableException if the server cannot find a translation
     * string represented in sourceTranslationStringId.
     * @throws InvalidCredentialsException if the wrong credentials or no credentials were provided.
     */
    public final TranslationStringValue addTranslationStringValue(String value, String description,
        int sourceTranslationStringId, int targetTranslationId) throws IOException, AppNotFoundException,
        TargetTranslationNotAvailableException, SourceTranslationStringNotAvailableException, InvalidCredentialsException
    {
        String finalURL = String.format("%s/%s/%s", TRANSCOMMU_WS_URL,
            "TranslationStringValues", "AddTranslationStringValue");
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> headers = buildAuthHeaders();

        params.put("SourceTranslationStringId", String.valueOf(sourceTranslationStringId));
        params.put("targetTranslationId", String.valueOf(targetTranslationId));
        params.put("Value", value);
        // A null description is posted as "Description=", since sendRequest turns null into an
        // empty value.
        params.put("Description", description);
        params.put("code", getApplicationCode());

        ResponseObject response = sendRequest(finalURL, params, headers);
        // Credentials are checked last, so an unknown application or translation is reported ahead
        // of bad credentials.
        ResponseChecker.checkAppNotFound(response);
        ResponseChecker.checkTargetTranslationAvailable(response);
        ResponseChecker.checkSourceTranslationStringAvailable(response);
        ResponseChecker.checkInvalidCredentials(response);

        return toTranslationStringValue(response);
    }

    /**
     * Posts the parameters as a form-encoded body and parses the reply. parameters must hold at
     * least one entry, because trimming the trailing '&' fails on an empty builder. Pairs are
     * written in HashMap iteration order, not insertion order.
     */
    private ResponseObject sendRequest(String targetUrl, HashMap<String, String> parameters, HashMap<String, String> headers)
        throws IOException
    {
        ResponseObject result;

        URL url = new URL(targetUrl);
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setRequestMethod("POST");

        // With null headers, no extra request properties are added.
        if(headers != null)
            for(Map.Entry<String, String> entry : headers.entrySet())
                connection.addRequestProperty(entry.getKey(), entry.getValue());

        connection.setDoOutput(true);
        StringBuilder builder = new StringBuilder();

        for(Map.Entry<String, String> param : parameters.entrySet())
        {
            String name = param.getKey();
            String strValue = param.getValue();

            String value;

            // Values are encoded as UTF-8 form data, so "a b&c" becomes "a+b%26c". Names are
            // appended unencoded and must not contain '=' or '&'.
            if(strValue != null)
                value = URLEncoder.encode(strValue, "UTF-8");
            else
                value = "";

            builder.append(name + "=" + value + "&");
        }

        // Drops the '&' left after the last pair: "code=x&" becomes "code=x".
        builder.deleteCharAt(builder.length() - 1);

        final String dataChain = builder.toString();

        connection.setConnectTimeout(20000);

        OutputStreamWriter writer = null;
        InputStream inputStream = null;
        try
        {
            writer = new OutputStreamWriter(connection.getOutputStream());
            writer.write(dataChain);
            writer.flush();

            inputStream = connection.getInputStream();
            final ResponseReader responseReader = new ResponseReader(inputStream);
            result = new ResponseObject(responseReader);
        }
        finally
        {
            try
            {
                if(inputStream != null)
                    inputStream.close();
                if(writer != null)
                    writer.close();
            }
            finally
            {
                connection.disconnect();
            }
        }

        // Checks the response for general-purpose errors:

        ResponseChecker.checkGeneralErrors(result);

        return result;
    }

    /**
     * Keeps the server's order. An empty array yields an empty result.
     */
    private static Translation[] toTranslations(ResponseArray response) throws ResponseParseException
    {
        Translation[] result = new Translation[response.size()];

        for(int c = 0; c < result.length; c++)
        {
            ResponseObject currentTranslationObject = response.getObject(c);
            int translationId = currentTranslationObject.getInt("TranslationId");
            String languageCode = currentTranslationObject.getString("LanguageCode");
            String localLanguageName = currentTranslationObject.getString("LocalLanguageName");

            Translation translation = new Translation(translationId, languageCode, localLanguageName);

            result[c] = translation;
        }

        return result;
    }
}
