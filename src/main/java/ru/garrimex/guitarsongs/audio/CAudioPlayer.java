package ru.garrimex.guitarsongs.audio;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.guitarsongs.CAApplication;

//Вспомогательный класс, используемый для проигрывания аудиофайлов в приложении
public class CAudioPlayer implements 
MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener 
{
    private final Context mContext;
    /**
     * Null whenever nothing is loaded: before the first play, after stop, completion, or a failed
     * create.
     */
    private MediaPlayer mMediaPlayer;
    private String mCurrentFile;

    public boolean isPlaying()
    {
    	return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }
    
    //Конструктор
    public CAudioPlayer(final Context context) {
        mContext = context;
    }//CAudioPlayer
    
    //Стартануть плей
    public void play(final String filepath) {
    	//Сначала очистить все, что играло до этого
        releaseMediaPlayer();
        
        //Работаем через URI
        mMediaPlayer = MediaPlayer.create(mContext, Uri.parse(filepath));
        
        //В случае, если ошибок не возникло
        if (mMediaPlayer != null) 
        {
            //Делаем назначения..
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            
            //И запускаем плеер
            mMediaPlayer.start();
            
            //Не забываем запомнить, что сейчас делаем..
            mCurrentFile = filepath;
        } //if (mMediaPlayer != null)
    }//public void play(final String filepath)

    //Стартануть стоп
    public void stop(final String filepath) {
    	//Если это текущий файл, который сейчас отыгрывается
        if (mCurrentFile != null && mCurrentFile.equals(filepath)) 
        {
        	//Останавливаем..
        	releaseMediaPlayer();
        }
    }//public void stop(String filepath)
    
    //Освободить медиаплеер
    private void releaseMediaPlayer() {
        // Guard makes release a no-op when nothing is loaded, so play and stop can call it freely.
        if (mMediaPlayer != null) 
        {
        	// Listeners are detached first so the discarded player sends no further callbacks.
        	mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnErrorListener(null);
        	mMediaPlayer.setOnCompletionListener(null);
        	
        	mMediaPlayer.stop();
            mMediaPlayer.release();
            // Clearing the field makes isPlaying report false and later releases do nothing.
            mMediaPlayer = null;
        }//if (mMediaPlayer != null) 
    }//private void releaseMediaPlayer()

    
	@Override
	public void onPrepared(final MediaPlayer mp) {
		final Intent intent = new Intent("ru.garrimex.guitarsongs.v2.auplstopped");
		CAApplication.getInstance().getDispatcher().pushEvent(intent);				
	}//public void onPrepared(MediaPlayer mp)

	@Override
	//Вызывается при завершении... Такое бывает, если отыграл файл до конца
	public void onCompletion(final MediaPlayer mp) {
		// The player is freed on completion before the stopped event is pushed to the dispatcher.
		releaseMediaPlayer();
		final Intent intent = new Intent("ru.garrimex.guitarsongs.v2.auplstopped");
		CAApplication.getInstance().getDispatcher().pushEvent(intent);
	}//public void onCompletion(MediaPlayer mp)

	//Вызовется при возникновении ошибки
	@Override
	public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        // Returning false makes MediaPlayer go on to call onCompletion, which releases the player
        // and pushes the stopped event.
        CDisplayError.showUnknownError(mContext,what);		
		//true - ошибку обработали здесь, false - нет
		return false;
	}//public boolean onError(MediaPlayer mp, int what, int extra)

}//class CAudioPlayer
