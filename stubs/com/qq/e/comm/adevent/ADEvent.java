/* 腾讯广告 SDK（优量汇）的替身：项目只把它当作类型使用。 */
package com.qq.e.comm.adevent;

public class ADEvent {
}
