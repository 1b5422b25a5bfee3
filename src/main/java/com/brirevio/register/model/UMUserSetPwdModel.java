package com.brirevio.register.model;

import com.brirevio.register.contract.UMUserSetPwdContract;

/**
 * 设置密码的请求都由数据SDK完成，没有自己的数据
 */
public class UMUserSetPwdModel implements UMUserSetPwdContract.Model {
}
