/*
 * Base for tasks that talk to the sync server over OkHttp. Subclasses call doPostRequest,
 * getServerResponse or getServerStream and get a TResult: code 65535 on HTTP success, 1000 plus
 * the status on an HTTP error, or a local code when the request failed. Every request appends
 * fixed client fields, the encrypted user email and mSecret. mSecret starts with a fixed value and
 * is replaced when initMaxProgress parses the server's random value; that same parse fills the
 * progress totals and sync times. The in-flight Call is kept in mCall so forceCancel, called from
 * another thread, can abort a blocking request.
 */
package ru.garrimex.guitarsongs.taskmanager.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ru.garrimex.common.billing.CBillingHelper;
import ru.garrimex.common.error.CException;
import ru.garrimex.common.utils.CAUtils;
import ru.garrimex.guitarsongs.crypt.CAServResponceCryptor;
import ru.garrimex.guitarsongs.dbengine.TTypSetting;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSetting;
import ru.garrimex.guitarsongs.server.IServerConsts;
import ru.garrimex.guitarsongs.server.parser.CDataSizeSyncParser;
import ru.garrimex.guitarsongs.server.parser.IDataSizeParserObserver;
import unnamed.ServerBase;

public class CServerBaseTask extends CTask implements IServerConsts
{
  /**
   * One client per task, with 60-second connect, read and write timeouts.
   */
  protected final OkHttpClient mHttpClient;
  /**
   * Set before each blocking execute and cleared after it returns; when execute throws, the
   * reference remains.
   */
  private Call mCall;

  protected final String mUserEmail;
  /**
   * parseRandom overwrites mRandom and mSecret; until then every request sends the initial secret.
   */
  protected int mRandom = 337;
  protected String mSecret = "YOUR_SECRET";
  
  protected int mLanguagesCount;
  protected int mStartSyncTime;
  protected int mEndSyncTime;
  /**
   * Filled by parseMaxProgress; index 0 is the sum of the other four counts.
   */
  protected int[] mProgress = new int[5]; // total, songs, csa, accords, authors
  /**
   * mS0 and mS3 hold the decrypted values that arrive with the random value in the data-size
   * response.
   */
  protected String mS0;
  protected String mS3;

  //.................................................................................................
  public CServerBaseTask(ITaskManager aTaskManager, Context aContext)
  {
    this(aTaskManager, aContext, false);
  }

  //.................................................................................................
  public CServerBaseTask(ITaskManager aTaskManager, Context aContext, boolean aIsSilentMode)
  {
    super(aTaskManager, aContext, aIsSilentMode);
    // An empty sync email is sent as an empty string; otherwise it is encrypted once here with key
    // 111 and reused in every request and in the secret derivation.
    final String tmpEmail = CBillingHelper.getEmailForSyncFavourites(aContext);
    if(TextUtils.isEmpty(tmpEmail))
      mUserEmail = "";
    else
      mUserEmail = CAServResponceCryptor.encrypt(tmpEmail, 111);

    mHttpClient = new OkHttpClient.Builder()
        .connectTimeout(60_000, TimeUnit.MILLISECONDS)
        .readTimeout(60_000, TimeUnit.MILLISECONDS)
        .writeTimeout(60_000, TimeUnit.MILLISECONDS)
        .build();
  }

  //.................................................................................................
  protected int checkCancel(int aResult)
  {
    // Lets subclasses replace any result with 1 once the task is cancelled, e.g.
    // checkCancel(65535) returns 1 after cancel.
    if(isCancelled())
      return 1;
    return aResult;
  }

  //.................................................................................................
  protected TResult doPostRequest(String aUrl, List<TValuePair> aParams)
  {
    mLogger.writeLog("doPostRequest " + aUrl);
    final TResult tmpResult = new TResult();
    try
    {
      final FormBody.Builder tmpBuilder = new FormBody.Builder();
      
      // Caller parameters come first, then the four fixed fields in the same order on every post.
      for (TValuePair tmpValuePair: aParams)
        tmpBuilder.add(tmpValuePair.first, tmpValuePair.second);
      
      tmpBuilder.add("", "andr");
      tmpBuilder.add("", String.valueOf(14));
      tmpBuilder.add("", mUserEmail);
      tmpBuilder.add("", mSecret);

      final Request tmpRequest = new Request.Builder()
          .url(ServerBase.map(aUrl))
          .tag("CServerBaseTask")
          .post(tmpBuilder.build())
          .build();

      // mCall is published before the blocking execute, so a concurrent forceCancel can abort the
      // request; OkHttp then throws an IOException, which becomes code 112.
      mCall = mHttpClient.newCall(tmpRequest);
      final Response tmpResponse = mCall.execute();
      mCall = null;
      // Only 2xx responses read the body; otherwise the status is offset by 1000, e.g. HTTP 404
      // becomes 1404.
      if(tmpResponse.isSuccessful())
      {
        tmpResult.code = 65535;
        tmpResult.response = tmpResponse.body().string();
      }
      else
        tmpResult.code = 1000 + tmpResponse.code();
    }
    catch(IOException e)
    {
      // The post path has no unknown-host retry: every IOException, UnknownHostException included,
      // yields 112.
      mLogger.writeLog("Exception while post request: " + e.toString());
      tmpResult.code = 112;
    }
    return tmpResult;
  }

  //.................................................................................................
  protected TResult getServerResponse(String aUrl)
  {
    mLogger.writeLog("getServerResponse " + aUrl);
    // The internal call returns 50 only for UnknownHostException; the rewritten URL is then tried
    // once, and its result is returned whether it succeeds or fails.
    TResult tmpResult = getServerResponseInternal(aUrl);
    // Unknown host: retry through the server's IP address
    if(tmpResult.code == 50)
      tmpResult = getServerResponseInternal(aUrl.replace("https://sync.example:8443/servlets/", "https://203.0.113.10:8443/servlets/"));
    return tmpResult;
  }

  //.................................................................................................
  protected TResult getServerStream(String aUrl)
  {
    mLogger.writeLog("getServerStream " + aUrl);
    // Same single retry as getServerResponse, applied to streamed bodies.
    TResult tmpResult = getServerStreamInternal(aUrl);
    // Unknown host: retry through the server's IP address
    if(tmpResult.code == 50)
      tmpResult = getServerStreamInternal(aUrl.replace("https://sync.example:8443/servlets/", "https://203.0.113.10:8443/servlets/"));
    return tmpResult;
  }

  //.................................................................................................
  private TResult getServerResponseInternal(String aUrl)
  {
    final TResult tmpResult = new TResult();
    try
    {
      // The fixed fields are appended with '&' when the URL already has a query and with '?'
      // otherwise.
      String tmpUlrWithParams = aUrl + (aUrl.contains("?") ? "&" : "?") +
          "" + "=andr&" +
          "" + "=" + String.valueOf(14) + "&" +
          "" + "=" + mUserEmail + "&" +
          "" + "=" + URLEncoder.encode(mSecret, "UTF-8");
      
      final Request tmpRequest = new Request.Builder()
          .url(ServerBase.map(tmpUlrWithParams))
          .tag("CServerBaseTask")
          .build();

      mCall = mHttpClient.newCall(tmpRequest);
      final Response tmpResponse = mCall.execute();
      mCall = null;
      if(tmpResponse.isSuccessful())
      {
        tmpResult.code = 65535;
        tmpResult.response = tmpResponse.body().string();
      }
      else
        tmpResult.code = 1000 + tmpResponse.code();
    }
    catch (UnknownHostException e)
    {
      tmpResult.code = 50;
    }
    catch (IOException e)
    {
      mAnalytics.createErrorEvent("getServerResponseInternal", e.toString());
      // I/O failures other than an unknown host are logged to analytics and reported as 111.
      tmpResult.code = 111;
    }
    return tmpResult;
  }

  //.................................................................................................
  private TResult getServerStreamInternal(String aUrl)
  {
    final TResult tmpResult = new TResult();
    try
    {
      String tmpUlrWithParams = aUrl + (aUrl.contains("?") ? "&" : "?") +
          "" + "=andr&" +
          "" + "=" + String.valueOf(14) + "&" +
          "" + "=" + mUserEmail + "&" +
          "" + "=" + URLEncoder.encode(mSecret, "UTF-8");

      final Request tmpRequest = new Request.Builder()
          .url(ServerBase.map(tmpUlrWithParams))
          .tag("CServerBaseTask")
          .build();

      mCall = mHttpClient.newCall(tmpRequest);
      final Response tmpResponse = mCall.execute();
      mCall = null;
      if(tmpResponse.isSuccessful())
      {
        tmpResult.code = 65535;
        // The body stream is handed over unread, so the caller must consume and close it to
        // release the connection; mCall is already null here, so forceCancel can no longer reach
        // this response.
        tmpResult.stream = tmpResponse.body().byteStream();
      }
      else
        tmpResult.code = 1000 + tmpResponse.code();
    }
    catch (UnknownHostException e)
    {
      tmpResult.code = 50;
    }
    catch (IOException e)
    {
      mAnalytics.createErrorEvent("getServerStreamInternal", e.toString());
      // Stream requests report I/O failures as 139, which keeps them apart from string requests
      // (111).
      tmpResult.code = 139;
    }
    return tmpResult;
  }

  //.................................................................................................
  protected int initMaxProgress(int aLangID)
  {
    // Returned unchanged if reading the sync time throws a CException, which is swallowed.
    int tmpCode = 102;
    try
    {
      final CADbTableSetting tmpTableSetting = mDbEngine.getTableSetting();
      // The stored songs sync time is kept in mStartSyncTime and sent first; the time parsed from
      // the reply goes to mEndSyncTime.
      mStartSyncTime = tmpTableSetting.getSyncTime(TTypSetting.EServerSyncSongsTime);

      final List<TValuePair> tmpParams = new ArrayList<TValuePair>();
      tmpParams.add(new TValuePair("", String.valueOf(mStartSyncTime)));
      tmpParams.add(new TValuePair("", String.valueOf(aLangID)));
      tmpParams.add(new TValuePair("", mContext.get().getPackageName()));
      tmpParams.add(new TValuePair("", CAUtils.getSignature(mContext.get())));
      tmpParams.add(new TValuePair("", String.valueOf(CAUtils.adBlockerUsed())));

      final TResult tmpResult = doPostRequest("https://sync.example:8443/servlets/get_sync_data_size", tmpParams);
      tmpCode = tmpResult.code;
      // After a successful post the parser's return code replaces 65535, so parse failures also
      // reach the caller.
      if(tmpCode == 65535)
        tmpCode = parseInitMaxProgressResponse(tmpResult.response);
    }
    catch(CException e){}
    
    return tmpCode;
  }

  //.................................................................................................
  protected int parseInitMaxProgressResponse(String aResponse)
  {
    final CDataSizeSyncParser tmpParser = new CDataSizeSyncParser(new IDataSizeParserObserver()
    {
      @Override
      public void parseMaxProgress(int aLanguagesCount, int aAuthorsCount, int aSongsCount,
          int aCSAConnCount, int aAccordsCount, int aSyncTime) throws CException
      {
        // Languages are not counted in the total; e.g. 10 authors, 20 songs, 30 connections and 5
        // accords give mProgress[0] = 65.
        mProgress[0] = aAuthorsCount + aSongsCount + aCSAConnCount + aAccordsCount;
        mProgress[1] = aSongsCount;
        mProgress[2] = aCSAConnCount;
        mProgress[3] = aAccordsCount;
        mProgress[4] = aAuthorsCount;
        mLanguagesCount = aLanguagesCount;
        mEndSyncTime = aSyncTime;
      }

      @Override
      public void parseRandom(int aRandom, String aEncryptedValue1, String aEncryptedValue3)
      {
        mRandom = aRandom;
        // The new secret is the already encrypted email encrypted again with the server's random
        // value as key, and it is sent with every later request.
        mSecret = CAServResponceCryptor.encrypt(mUserEmail, aRandom);
        mS0 = CAServResponceCryptor.decrypt(aEncryptedValue1);
        mS3 = CAServResponceCryptor.decrypt(aEncryptedValue3);
      }
    });
    return tmpParser.parse(aResponse);
  }

  //.................................................................................................
  @Override
  public void forceCancel()
  {
    try
    {
      // The first cancel attempt runs on the calling thread.
      if(mCall != null)
        mCall.cancel();
    }
    catch (Exception e)
    {
      mAnalytics.createErrorEvent("forceCancel", e.toString());
      // If that attempt throws, cancel is retried on a new thread and the caller blocks until that
      // thread ends; an interrupt while waiting is ignored.
      final Thread tmpThread = new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          try
          {
            mCall.cancel();
          }
          catch (Exception e)
          {
            mAnalytics.createErrorEvent("forceCancel::run", e.toString());
          }
        }
      });
      tmpThread.start();
      try
      {
        tmpThread.join();
      }
      catch (InterruptedException e1)
      {}
    }
    
  }
  
  /**
   * Name/value field for a form body: first is the field name, second its value.
   */
  protected static class TValuePair extends Pair<String, String>
  {
    public TValuePair(String aFirst, String aSecond)
    {
      super(aFirst, aSecond);
    }
  }

  /**
   * Outcome of one request: code is always set, response only by string requests and stream only
   * by stream requests, each only on success.
   */
  protected static class TResult
  {
    String response;
    InputStream stream;
    int code;
  }
}
