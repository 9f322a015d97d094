package com.rallaren.social;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads a local file to Config.UPLOAD_URL (a post's video) as multipart/form-data, in the part
 * named "file". Blocks on the network, so it must run off the main thread.
 */
public class Upload {

    /**
     * Returns the whole reply body, which for a stored video is JSON such as {"path":"..."}. A
     * missing file, a network failure or an error status throws IOException.
     */
    public String upLoad2Server(String localPath) throws IOException {
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        // The boundary must match the one in the Content-Type header.
        String boundary = "*****";
        byte[] buffer = new byte[1024 * 1024];
        int bytesRead;

        File sourceFile = new File(localPath);
        FileInputStream fileInputStream = new FileInputStream(sourceFile);
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(Config.UPLOAD_URL).openConnection();
        try {
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"file\";filename=\"" + sourceFile.getName() + "\"" + lineEnd);
            dataOutputStream.writeBytes(lineEnd);
            while ((bytesRead = fileInputStream.read(buffer)) > 0) {
                dataOutputStream.write(buffer, 0, bytesRead);
            }
            dataOutputStream.writeBytes(lineEnd);
            dataOutputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            dataOutputStream.flush();
            dataOutputStream.close();

            // getInputStream throws for an error status, so only a successful reply is returned.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
            StringBuilder reply = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                reply.append(line).append("\n");
            }
            bufferedReader.close();
            return reply.toString();
        } finally {
            fileInputStream.close();
            httpURLConnection.disconnect();
        }
    }

    /** Closes each stream that is not null; a failure to close is only printed. */
    static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
