// Plain stand-in for MATLAB's settings exception.
package com.mathworks.services.settings;

public class SettingException extends Exception {
}
