/*
 * Serializes a request object to JSON with the given Gson adapter, passes that JSON text through
 * DES.encryptDES with the stored key, and sends the resulting string as the request body labelled
 * as UTF-8 JSON.
 */
package com.telvanex.httprequest.encryptconverter;

import com.telvanex.encrypt.DES;
import com.telvanex.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * Json格式的输入参数加密转换器
 *
 * @see Converter
 */
public class JsonEncryptRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private String key;//加密解密的key

    JsonEncryptRequestBodyConverter(Gson gson, TypeAdapter<T> adapter, String key) {
        this.gson = gson;
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; reading the
        // buffer before this could miss text still held in the writer.
        jsonWriter.close();

        // value must be non-null here because toString is called on it.
        LogUtils.d("输入参数=="+value.toString());
        //以下为加密的代码
        String inputParams = DES.encryptDES(buffer.readUtf8(),key);
        LogUtils.d("输入参数加密后=="+inputParams);
        return RequestBody.create(MEDIA_TYPE, inputParams);
    }
}
