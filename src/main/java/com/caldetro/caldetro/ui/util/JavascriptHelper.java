/*
 * Builds JavaScript snippets as strings for a WebView to run against a loaded page. They read
 * text, fill, check, show, enable and click elements, and report page state back. The reporting
 * snippets call methods on an object named listener, which must be reachable from the page under
 * that name. Values written into fields pass through escapeValue first.
 */
package com.caldetro.caldetro.ui.util;

public class JavascriptHelper {

    // Escapes a value so it stays inside a single-quoted JavaScript string literal
    private static String escapeValue(String value) {
        // A null value returns null, which string concatenation then turns into the text null
        // inside the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again. For example, it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public static String checkFieldById(String field) {
        return "document.getElementById('" + field + "').checked=true;";
    }

    /**
     * Yields an expression rather than a full statement, which checkErrorPage splices after an
     * assignment.
     */
    public static String getValueByTag(String errorId, int index) {
        return "document.getElementsByTagName('" + errorId + "')[" + index + "].textContent;";
    }

    public static String getValueByTag(String errorId) {
        return "document.getElementsByTagName('" + errorId + "')[0].textContent;";
    }

    /**
     * Substitutes no_header or no_message when the first h2 or the third div is missing, so
     * onErrorPage gets a string for each argument instead of the script failing on a missing
     * element.
     */
    public static String checkErrorPage() {
        return "javascript:var header, message;" +
                "if(document.getElementsByTagName('h2')[0] == null){" +
                "header = " + "\"no_header\";" +
                "} else {" +
                "header = " + getValueByTag("h2") +
                "}" +
                "if(document.getElementsByTagName('div')[2] == null){" +
                "message = " + "\"no_message\";" +
                "} else {" +
                "message = " + getValueByTag("div", 2) +
                "}" +
                "listener.onErrorPage(header,message);";
    }

    public static String printHtml() {
        return "javascript:var html = document.getElementsByTagName('html')" +
                "[0].innerHTML;" +
                "listener.onHtmlRequested(html);";
    }

    /**
     * Looks up the id formed from the given name plus _error. For example, email reads email_error
     * and reports its text, or no_error when that element is absent.
     */
    public static String checkError(String error) {
        return "javascript:if(document.getElementById('" + error + "_error') != null){" +
                "listener.onError('" + error + "', document.getElementById('" + error + "_error').textContent);" +
                "} else {" +
                "listener.onError('" + error + "',\"no_error\");}";
    }

    public static String displayBlockById(String field) {
        return "document.getElementById('" + field + "').setAttribute('style', 'display:block;');";
    }

    public static String populateFieldById(String field, String value) {
        return "document.getElementById('" + field + "').value='" + escapeValue(value) + "';";
    }

    public static String enableFieldById(String field) {
        return "document.getElementById('" + field + "').disabled = false;";
    }

    /**
     * Reports not_empty when the element exists and the field's own id when it does not, both
     * through onFieldNotFound.
     */
    public static String checkFieldVisible(String field) {
        return "javascript:if(document.getElementById('" + field + "') != null){" +
                "listener.onFieldNotFound('" + field + "',\"not_empty\");" +
                "} else {" +
                "listener.onFieldNotFound('" + field + "','" + field + "');}";
    }

    /**
     * Unlike populateFieldById, this checks that the element exists before writing and reports
     * either outcome through onTestField.
     */
    public static String populateFieldByIdAttribute(String field, String value) {
        return "var element = document.getElementById('" + field + "');" +
                "if(element != null){" +
                "element.value='" + escapeValue(value) + "';" +
                "listener.onTestField('bitch am visible');" +
                "} else {" +
                "listener.onTestField('bitch am not visible');" +
                "}";
    }

    /**
     * Clicks only the first element with that name. If none exists, the script throws in the page.
     */
    public static String performClickByName(String name) {
        return "javascript:document.getElementsByName('" + name + "')[0].click();";
    }
}
