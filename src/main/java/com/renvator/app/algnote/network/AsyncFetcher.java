package com.renvator.app.algnote.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.renvator.app.algnote.utils.AsyncTaskExecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asynchronous fetcher will fetch data in String format from the given url.
 */
public abstract class AsyncFetcher{
	
	/**
	 * Held for the life of the fetcher and used for connectivity checks and by subclasses.
	 */
	private Context context;
	
	public AsyncFetcher(Context context){
		this.context = context;
	}
	
	public Context getContext(){
		return this.context;
	}

	/**
	 * Fetch what you need from the raw content of the url.
	 * Called in the background right after the download.
	 * 
	 * @param raw the downloaded content
	 */
	public abstract void onContent(String raw);

	/**
	 * This method will be called when the fetcher completes its job. 
	 * 
	 * @param result the downloaded content
	 */
	public abstract void onSuccess(String result);
	
	/**
	 * This method will be called when the fetcher encountered an error.
	 * 
	 * @param result the error message
	 */
	public abstract void onFailure(String result);
	
	public abstract void onError(String result);
	
	public abstract void onStart();
	
	public abstract void onFinished();

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Load the url in background.
	 * 
	 * @param url the url to load
	 */
	public void load(String url){
		// onStart runs on the calling thread before the task is queued.
		this.onStart();
		AsyncTaskExecutor.executeTask(new FetchTask(), url);
	}
	
	/**
	 * Download the raw content from the url
	 * 
	 * @param myurl the url to download
	 * @return the downloaded content
	 * @throws IOException
	 */
	private String download(String myurl) throws IOException {
	    InputStream is = null;
	    try {
	        URL url = new URL(myurl);
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        // Both connect and read give up after 30 seconds, surfacing as an IOException.
	        conn.setReadTimeout(30000 /* milliseconds */);
	        conn.setConnectTimeout(30000 /* milliseconds */);
	        conn.setRequestMethod("GET");
	        conn.setDoInput(true);
	        conn.setUseCaches(false);
	        // Starts the query
	        conn.connect();
	        is = conn.getInputStream();
	        // HTTP error statuses make getInputStream throw IOException, which reaches onError and
	        // onFailure.
	        return readStream(is);
	    } finally {
	        if (is != null) {
	            is.close();
	        } 
	    }
	}
	
	/**
	 * Line breaks are dropped, so "a\nb" becomes "ab"; the platform default charset is used.
	 */
	public String readStream(InputStream is) throws IOException{
		BufferedReader reader = new BufferedReader(
		        new InputStreamReader(is));

		StringBuilder builder = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
		   builder.append(line);
		}

		return builder.toString();
	}
	
	private class FetchTask extends AsyncTask{
		
		/**
		 * Written on the background thread and read in onPostExecute on the main thread.
		 */
		private boolean succeeded = true;
				
		protected String fetch(String... url) {
	        String result;
			try {
				result = download(url[0]);
				// onContent runs on the background thread; an unchecked exception from it is not
				// caught here, and then neither onSuccess nor onFailure runs.
				onContent(result);
			} catch (IOException e) {
				// onError is called in the background before onFailure is called on the main
				// thread, both with the message, which may be null.
				succeeded = false;
	            result = e.getMessage();
	            onError(result);
			} 
	        return result;
	    }

		@Override
		protected Object doInBackground(Object[] params) {
			return fetch((String[]) params);
		}
		
		@Override
		protected void onPostExecute(Object results) {
			String result = (String)results;
	        if (succeeded)
	        	onSuccess(result);
	        else
	        	onFailure(result);
	        // Called after both success and failure.
	        onFinished();
	    }
	}
}
