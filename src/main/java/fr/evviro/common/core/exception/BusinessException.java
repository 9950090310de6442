/*
 * Checked exception whose only state is the cause it wraps, passed straight to super.
 */
package fr.evviro.common.core.exception;

/**
 * Wraps the exception raised while a response was turned into business objects.
 */
public class BusinessException extends Exception {

    public BusinessException( Exception cause ) {
        super( cause );
    }
}
