/*
 * Account-switch call data; adds nothing to the inherited extraData parsing.
 */
package cn.kx.cocos.dollmachine.extension.platform.vo;

public class SwitchAccountVo extends OnlyExtraVo{
}
