package com.zenbeto.mtpush;

import com.engagelab.privates.common.component.MTCommonService;

/**
 * Implement your service to extend MTCommonService
 */
public class UserService extends MTCommonService {

}
