package com.callevex.stats;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpGetTask implements Runnable {

  private String url ="";
  private InitReporter callback;

  HttpGetTask(String url, InitReporter callback) {
    this.url = url;
    this.callback = callback;
  }

  @Override
  public final void run() {
    InputStream input = null;
    ByteArrayOutputStream output = null;
    HttpURLConnection conn = null;
    int responseCode = 0;

    try {
      URL urlObject = new URL(url);
      conn = (HttpURLConnection) urlObject.openConnection();

      conn.setConnectTimeout(30000);
      conn.setReadTimeout(30000);
      conn.setRequestMethod("GET");
      conn.setRequestProperty("Connection", "Keep-Alive");
      responseCode = conn.getResponseCode();

      if (responseCode == HttpURLConnection.HTTP_NOT_FOUND || responseCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
        if(callback != null)
			callback.onErrorCode(responseCode);
        return;
      }

      input = conn.getInputStream();
      output = new ByteArrayOutputStream();
      byte[] buf = new byte[1024];
      int readd;
      while ((readd = input.read(buf)) != -1)
        output.write(buf, 0, readd);
      if(callback != null)
    	  callback.onResponse(new String(output.toByteArray()));

    } catch (Exception e) {
      e.printStackTrace();
      if(callback != null)
    	  callback.onErrorCode(responseCode);
    } finally {
      try {
        if (input != null)
          input.close();
        if (output != null)
          output.close();
        if (conn != null)
          conn.disconnect();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
