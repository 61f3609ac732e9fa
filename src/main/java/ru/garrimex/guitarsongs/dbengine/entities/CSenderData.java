package ru.garrimex.guitarsongs.dbengine.entities;

/**
 * A song sender from the top users list: the sender's name and how many songs they sent.
 */
public class CSenderData {

	private String mName;
	private int mSongsCount;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public int getSongsCount() {
		return mSongsCount;
	}

	public void setSongsCount(int count) {
		mSongsCount = count;
	}
}
