/*
 * Builds request parameters from alternating key and value strings. It then adds the device model
 * as type and the user's token, which override any same-named pair.
 */
package com.peldanex.asouti.engine;

import com.peldanex.asouti.base.BaseActivity;
import com.peldanex.asouti.bean.StorageUser;

import java.util.HashMap;
import java.util.Map;

public class ParamGenerator {
	private BaseActivity activity;

	public ParamGenerator(BaseActivity activity) {
		this.activity = activity;
	}

	public Map<String, String> genParam(StorageUser user, String... paramArr){
		Map<String, String> map = new HashMap<>();
		// 参数按 键, 值, 键, 值 ... 依次排列
		for (int i = 0; i < paramArr.length; i++){
			// Pairs start at even indexes, so ("a","1","b","2") gives a=1 and b=2. An odd count
			// reads past the array end and throws.
			if(i % 2 == 0){
				map.put(paramArr[i], paramArr[i + 1]);
			}
		}
		map.put("type",activity.getDeviceModel());
		map.put("token",user.getToken());
		return map;
	}
}
