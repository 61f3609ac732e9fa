/*
 * Runs the inherited doGetNews and doProcessNews and broadcasts the resulting news item, which is
 * null when either step throws.
 */
package ru.garrimex.guitarsongs.taskmanager.tasks;

import android.content.Context;
import android.content.Intent;

import ru.garrimex.guitarsongs.dbengine.entities.CNewsData;

public class CSyncNewsTask extends CSyncSongServerBaseTask
{

  //.................................................................................................
  public CSyncNewsTask(ITaskManager aTaskManager, Context aContext)
  {
    super(aTaskManager, aContext, true);
  }

  @Override
  public void runTask()
  {
    CNewsData tmpNewsData = null;
    Context tmpContext = mContext.get();
    // Nothing is posted if the context has already been collected.
    if(tmpContext != null)
    {
      try
      {
        doGetNews();
        tmpNewsData = doProcessNews();
      }
      catch(Exception e)
      {
        mAnalytics.createErrorEvent("SNT::runTask getNews", e.toString());
      }
      hideProgressDialog();
      // The code is 65535 even when fetching failed, so a failure shows only as a null news extra.
      sendResult(65535, tmpNewsData);
    }
  }
  
  //.................................................................................................
  private void sendResult(int aResultCode, CNewsData aNews)
  {
    // The context is checked again because it may have been collected during the network calls.
    Context tmpContext = mContext.get();
    if(tmpContext != null)
    {
      Intent tmpResultIntent = new Intent("ru.garrimex.guitarsongs.v2.syncNewsComplete");
      tmpResultIntent.putExtra("DATA_RESULT_CODE", aResultCode);
      tmpResultIntent.putExtra("DATA_NEWS_ITEM", aNews);
      mObserver.postResult(this, tmpResultIntent);
    }
  }
}
