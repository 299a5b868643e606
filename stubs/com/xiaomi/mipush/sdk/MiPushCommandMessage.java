/*
 * Stand-in for the Xiaomi push SDK's command result (com.xiaomi.mipush.sdk), because the Xiaomi
 * push SDK is not served by Maven Central. The outcome of a command such as "register": result
 * code 0 on success, the command's arguments (for register, the registration id) and the reason
 * of a failure.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String command;
    private final ArrayList<String> commandArguments;
    private final long resultCode;
    private final String reason;

    public MiPushCommandMessage(String command, List<String> commandArguments, long resultCode, String reason) {
        this.command = command;
        this.commandArguments = commandArguments != null ? new ArrayList<>(commandArguments) : null;
        this.resultCode = resultCode;
        this.reason = reason;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", arguments=" + commandArguments + ", resultCode="
                + resultCode + ", reason=" + reason + "}";
    }
}
