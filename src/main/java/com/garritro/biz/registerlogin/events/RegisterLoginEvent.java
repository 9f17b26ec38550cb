/*
 * Carries two flags that record whether a register or a login happened; hasRegisterOrLogin is true
 * when either is set, and the no-argument constructor leaves both false.
 */
package com.garritro.biz.registerlogin.events;

public class RegisterLoginEvent {
    private boolean register;
    private boolean login;

    public RegisterLoginEvent() {
    }

    public RegisterLoginEvent(boolean register, boolean login) {
        this.register = register;
        this.login = login;
    }

    public boolean getRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public boolean getLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean hasRegisterOrLogin() {
        return register || login;
    }
}
