/*
 * Runs one CHttpConnect request on an AsyncTask. In the background it opens a connection to
 * getRequestURL, writes every sender field as a multipart/form-data body and reads the response
 * text. Back on the UI thread it parses that text as JSON, calls didFinishResult or
 * didFinishError, then calls requestConnectStop. Background failures become E_ERROR_TYPE names
 * plus the m_bError flag, which onPostExecute uses to pick the error path.
 */
package com.quadelia.toolbox.HttpConnect;

import android.os.AsyncTask;

import com.quadelia.toolbox.HttpConnect.CHttpDefine.E_ERROR_TYPE;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Iterator;
import java.util.Set;

public class CHttpThread extends AsyncTask<Void, String, String> {

    /**
     * The same constant appears in the Content-Type header and in every part delimiter, so the
     * server can split the body on it.
     */
    private static final String BOUNDARY = "3FS4PKI7YH9S";
    private static final String MULTIPART_FORM_DATA = "multipart/form-data;boundary=" + BOUNDARY;

    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPENS = "--";

    private static final String CONTENT_TYPE = "Content-Type:";
    private static final String IMAGE_TYPE = "image/png";

    private static final String CONTENT_DISPOSITION = "Content-Disposition: form-data; name=";
    private static final String QUOTES = "\"";

    /**
     * Set when doInBackground returns an error name instead of a response body.
     */
    private boolean m_bError;
    private CHttpConnect m_pHttpConnect;

    public static CHttpThread create(CHttpConnect _httpConnect) {
        CHttpThread httpThread = new CHttpThread();
        httpThread.setHttpConnect(_httpConnect);
        return httpThread;
    }

    private CHttpConnect getHttpConnect() {
        return this.m_pHttpConnect;
    }

    /**
     * The read timeout is 10 seconds and the connect timeout 13 seconds. The request method is the
     * name of the connect object's method type, and the body is always multipart.
     */
    protected HttpURLConnection getHttpURLConnection() throws IOException {
        URL url = new URL(getHttpConnect().getRequestURL());

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setReadTimeout(10000);
        conn.setConnectTimeout(1000 * 13);
        conn.setRequestMethod(getHttpConnect().getMethodType().name());
        conn.setRequestProperty("Content-type", MULTIPART_FORM_DATA);
        return conn;
    }

    /**
     * Writes one part per sender entry in the map's iteration order, then the closing delimiter
     * --BOUNDARY--. Any value that is not a File is cast to String, so the map may hold only those
     * two kinds.
     */
    private DataOutputStream getDataOutputStream(OutputStream _stream) throws IOException {
        DataOutputStream outStream = new DataOutputStream(_stream);
        Set set = getHttpConnect().getSenderData().keySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            Object value = getHttpConnect().getSenderData().get(key);
            if(value != null && value instanceof File)   {
                outStream = getStreamFile(outStream, (String) key, (File) value);
            }
            else {
                outStream = getStreamText(outStream, (String) key, (String) value);
            }
        }
        outStream.write(TWO_HYPENS.getBytes());
        outStream.write(BOUNDARY.getBytes());
        outStream.write(TWO_HYPENS.getBytes());
        outStream.write(LINE_END.getBytes());
        return outStream;
    }

    /**
     * Writes --BOUNDARY, CRLF, the Content-Disposition line with the quoted key, a blank line, the
     * value and a CRLF; key json_data yields name="json_data". getBytes uses the platform default
     * charset.
     */
    private DataOutputStream getStreamText(DataOutputStream _stream , String _key, String _value) throws IOException {
        _stream.write(TWO_HYPENS.getBytes());
        _stream.write(BOUNDARY.getBytes());
        _stream.write(LINE_END.getBytes());
        _stream.write(CONTENT_DISPOSITION.getBytes());
        _stream.write(QUOTES.getBytes());
        _stream.write(_key.getBytes());
        _stream.write(QUOTES.getBytes());
        _stream.write(LINE_END.getBytes());
        _stream.write(LINE_END.getBytes());
        _stream.write(_value.getBytes());
        _stream.write(LINE_END.getBytes());
        return _stream;
    }

    /**
     * Like getStreamText, but it adds the file name to the disposition line and a Content-Type of
     * image/png for every file, then writes the file's bytes as the part body.
     */
    private DataOutputStream getStreamFile(DataOutputStream _stream , String _key, File _value) throws IOException {
        _stream.write(TWO_HYPENS.getBytes());
        _stream.write(BOUNDARY.getBytes());
        _stream.write(LINE_END.getBytes());
        _stream.write(CONTENT_DISPOSITION.getBytes());
        _stream.write(QUOTES.getBytes());
        _stream.write(_key.getBytes());
        _stream.write(QUOTES.getBytes());
        _stream.write(("; filename=").getBytes());
        _stream.write(QUOTES.getBytes());
        _stream.write(_value.getName().getBytes());
        _stream.write(QUOTES.getBytes());
        _stream.write(LINE_END.getBytes());
        _stream.write(CONTENT_TYPE.getBytes());
        _stream.write(IMAGE_TYPE.getBytes());
        _stream.write(LINE_END.getBytes());
        _stream.write(LINE_END.getBytes());
        // The file bytes are copied inside getBufferedInput, which returns its input stream still
        // open, so the stream is closed here after the trailing CRLF.
        BufferedInputStream inStream = getBufferedInput(_stream, _value);
        _stream.write(LINE_END.getBytes());
        inStream.close();
        return _stream;
    }

    /**
     * Copies the file into the output in blocks of up to 8 KB until read returns -1. A 20,000-byte
     * file typically takes writes of 8192, 8192 and 3616 bytes.
     */
    private BufferedInputStream getBufferedInput(DataOutputStream _stream, File _file) throws IOException {
        final int READ_BLOCK_SIZE = 8 * 1024; // 8KB
        BufferedInputStream inStream = new BufferedInputStream(new FileInputStream(_file));
        byte[] buffer = new byte[READ_BLOCK_SIZE];
        int bytes = 0;
        while (true) {
            bytes = inStream.read(buffer);
            if(bytes == -1) {
                break;
            }
            _stream.write(buffer, 0, bytes);
        }
        return inStream;
    }

    private void setError(boolean _bError) {
        this.m_bError = _bError;
    }

    private void setHttpConnect(CHttpConnect _httpConnect) {
        this.m_pHttpConnect = _httpConnect;
    }

    private boolean isError() {
        return m_bError;
    }

    @Override
    protected String doInBackground(Void[] params) {
        // readLine strips line breaks, so a multi-line reply is joined into one line before
        // parsing.
        StringBuffer buffer = new StringBuffer();
        // MalformedURLException and SocketTimeoutException are caught before IOException because
        // both are its subclasses and would otherwise lose their own error types.
        try {
            HttpURLConnection conn = getHttpURLConnection();
            DataOutputStream outStream = getDataOutputStream(conn.getOutputStream());
            // The body is flushed and closed before getInputStream, which sends the request and
            // waits for the reply.
            outStream.flush();
            outStream.close();
            InputStream inputStream = conn.getInputStream();
            InputStreamReader streamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(streamReader);
            String inputLine = "";
            while ((inputLine = bufferedReader.readLine()) != null) {
                buffer.append(inputLine);
            }
            return buffer.toString();
        }
        catch (MalformedURLException e) {
            setError(true);
            return E_ERROR_TYPE.URL_ERROR.name();
        }
        catch (SocketTimeoutException e) {
            setError(true);
            return E_ERROR_TYPE.TIME_OUT.name();
        }
        catch (IOException e) {
            setError(true);
            e.printStackTrace();
            return E_ERROR_TYPE.NETWORK_ERROR.name();
        }
        catch (Exception e) {
            // Any other exception, such as a failed String cast while writing parts, maps to
            // ERROR.
            setError(true);
            return E_ERROR_TYPE.ERROR.name();
        }
    }

    /**
     * Runs on the UI thread. On error the result is an enum name, so valueOf recovers the error
     * type.
     */
    @Override
    protected void onPostExecute(String _result) {
        super.onPostExecute(_result);

        if(!isError()) {
            // A blank response reports neither a result nor an error, but requestConnectStop below
            // still runs.
            if(!CResultText.isBlankText(_result)) {
                try {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement jsonElement = jsonParser.parse(_result);
                    // A valid JSON array or primitive is reported as JSON_ERROR, because only an
                    // object is passed on.
                    if(jsonElement.isJsonObject()) {
                        getHttpConnect().didFinishResult(jsonElement.getAsJsonObject());
                    }
                    else {
                        getHttpConnect().didFinishError(E_ERROR_TYPE.JSON_ERROR);
                    }
                }
                catch (JsonSyntaxException e) {
                    getHttpConnect().didFinishError(E_ERROR_TYPE.JSON_ERROR);
                }
            }
        }
        else {
            getHttpConnect().didFinishError(E_ERROR_TYPE.valueOf(_result));
        }
        // Runs on every path through this method, after either callback, so queued files are
        // deleted and the loading count is lowered.
        getHttpConnect().requestConnectStop();
    }
}
