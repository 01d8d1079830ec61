/*
 * Callback contract carrying JSON result strings; Do3rdSdkMatterMI calls only loginResult and
 * payResult, and ThirdPlatformBridge forwards each method to Lua under its own handler name.
 */
package cn.kx.cocos.dollmachine.extension.platform;

public interface IKXResultObserver {
    public void startsResult(String data);

    public void loginResult(String data);

    public void payResult(String data);

    public void logoutResult(String data);

    public void addroleResult(String data);

    public void submitRoleInfoResult(String data);

    public void verifiedAcountResult(String data);

    public void quitResult(String data);

    public void iospayResult(String data);

    public void switchAccountResult(String data);
}
