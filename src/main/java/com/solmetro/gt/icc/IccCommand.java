package com.solmetro.gt.icc;

import java.util.HashMap;
import java.util.Map;

/**
 * All suported ICC Commands
 */
@SuppressWarnings("UnnecessaryEnumModifier")
public enum IccCommand {

    CON_REQ         ("CON_REQ",             CommandType.Request),
    CON_RESP        ("CON_RESP",            CommandType.Response),

    ACT_REQ         ("ACT_REQ",             CommandType.Request),
    ACT_RESP        ("ACT_RESP",            CommandType.Response),

    STREAM_PUSH     ("STREAM_PUSH",         CommandType.Default),

    FRONT           ("FRONT",               CommandType.Request),
    FRONT_RESP      ("FRONT_RESP",          CommandType.Response),

    CSR_REQ         ("CSR_REQ",             CommandType.Request),
    CSR_RESP        ("CSR_RESP",            CommandType.Response),

    REAUTH_REQ      ("REAUTH_REQ",          CommandType.Request),
    REAUTH_RESP     ("REAUTH_RESP",         CommandType.Response),

    CHANGE_PASSWORD ("CHANGE_PASSWORD",     CommandType.Request),

    INTER_DEVICE_CON_REQ    ("!interd_con_req",    CommandType.Default),  // Request
    INTER_DEVICE_CON_RESP   ("!interd_con_resp",   CommandType.Response), // Response
    INTER_DEVICE_CONTROL    ("!interd_control",    CommandType.Default),  // Control
    INTER_DEVICE_POLICY     ("!interd_policy",     CommandType.Default),  // Policy
    INTER_DEVICE_ACT        ("!interd_act",        CommandType.Default),  // Activate
    INTER_DEVICE_DATA       ("!interd_data",       CommandType.Default),  // Data
    INTER_DEVICE_PING       ("!interd_ping",       CommandType.Default),  // Detect inter device connection

    ERROR           ("ERROR",               CommandType.Response),
    ;

    private static final Map<String, IccCommand> commandToEnum = new HashMap<String, IccCommand>();
    private static final Map<IccCommand, IccCommand> responseRequestMap = new HashMap<IccCommand, IccCommand>();
    static {
        for (IccCommand command : IccCommand.values()) {
            commandToEnum.put(command.toStr(), command);
        }
        responseRequestMap.put(CON_RESP, CON_REQ);
        responseRequestMap.put(ACT_RESP, ACT_REQ);
        responseRequestMap.put(CSR_RESP, CSR_REQ);
        responseRequestMap.put(REAUTH_RESP, REAUTH_REQ);
    }


    private String commandStr;
    private enum CommandType {
        Request,
        Response,
        Default
    }
    private CommandType commandType;

    IccCommand(String commandStr, CommandType commandType) {
        this.commandStr = commandStr;
        this.commandType = commandType;
    }

    public static IccCommand fromString(String commandStr) {
        IccCommand retVal = null;
        for (IccCommand command : IccCommand.values()) {
            if (command.commandStr.equals(commandStr)) {
                retVal = command;
                break;
            }
        }
        return retVal;
    }
    
    
    /**
     * Gets the IccCommand instance which corresponds to the
     * provided String value.  This method uses a Map to store
     * all instances keyed by their String value.
     *
     * @param commandStr The String value of the IccCommand
     * @return The IccCommand object corresponding to the provided String
     */
    public static IccCommand get(String commandStr) {
        return commandToEnum.get(commandStr);
    }

    /**
     * If the current command is a response, return the corresponding
     * request command (e.g. CON_RESP --> CON_REQ).
     *
     * @return The request command corresponding to this response command,
     * or null if the current command is NOT a response.
     */
    public IccCommand getCorrespondingRequestType() {
        IccCommand retVal = null;
        if (isResponse()) {
            retVal = responseRequestMap.get(this);
        }
        return retVal;
    }

    /**
     * @return True if this command is a response command,
     * as opposed to a request command.
     */
    public boolean isResponse() {
        return (commandType == CommandType.Response);
    }
    
    
    /**
     * Gets a description of this command.
     *
     * @return A description of this command.
     */
    public String toStr() {
        return this.commandStr;
    }
}
