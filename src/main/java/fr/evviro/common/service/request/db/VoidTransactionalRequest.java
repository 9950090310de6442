package fr.evviro.common.service.request.db;

/**
 * Base for transactional requests with no result: subclasses implement executeVoid, and the
 * request result is always null.
 */
public abstract class VoidTransactionalRequest extends TransactionalRequest<Void> {

    public VoidTransactionalRequest() {
        super(Void.class);
    }

    /**
     * Method executed in a Transaction. Returns null always.
     *
     * @return null
     * @throws Exception
     */
    @Override
    public Void execute() throws Exception {
        executeVoid();
        return null;
    }

    public abstract void executeVoid() throws Exception;
}
