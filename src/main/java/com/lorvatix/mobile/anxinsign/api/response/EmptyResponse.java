/*
 * Reply with no payload; only the inherited head and error fields are read.
 */
package com.lorvatix.mobile.anxinsign.api.response;

public class EmptyResponse extends BaseResponse {

}
