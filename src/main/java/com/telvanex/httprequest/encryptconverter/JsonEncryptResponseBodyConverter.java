/*
 * Reads the encrypted response body as text, strips double quotes, decrypts it with DES.decryptDES
 * and the stored key, then parses the decrypted JSON into T with the Gson adapter, closing the
 * body afterwards.
 */
package com.telvanex.httprequest.encryptconverter;

import com.telvanex.encrypt.DES;
import com.telvanex.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Json格式的输出解析参数加密转换器
 *
 * @see Converter
 */
public class JsonEncryptResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private String key;//加密解密的key

    JsonEncryptResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, String key) {
        this.gson = gson;
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        //以下为解密的代码
        String outData = value.string();
        LogUtils.d("解密前输出=====" + outData);
        // Every double quote is removed, so a body sent as a quoted JSON string such as "abc"
        // reaches decryption as abc.
        String json = DES.decryptDES(outData.replace("\"", ""), key);
        LogUtils.d("输出数据=====" + json);

        MediaType mediaType = value.contentType();
        // Uses the charset named in the Content-Type header when there is one, and falls back to
        // UTF-8 otherwise.
        Charset charset = mediaType != null ? mediaType.charset(UTF_8) : UTF_8;
        ByteArrayInputStream inputStream = new ByteArrayInputStream(json.getBytes());//将解密的数据转为流，下列自动解析即可
        InputStreamReader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            // value.string() has already consumed the body; closing in finally releases it even
            // when parsing throws.
            value.close();
        }
    }
}
