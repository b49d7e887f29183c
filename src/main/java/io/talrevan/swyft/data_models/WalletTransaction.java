/*
 * One wallet entry with public fields for amount, time, type, transaction and task id.
 */
package io.talrevan.swyft.data_models;

public class WalletTransaction {
    public float total;
    public String createdAt;
    public String transactionType;
    public String transaction;
    public String taskId;

    /**
     * The parameter order differs from the field order: taskId comes first and total last. The
     * date argument is stored in createdAt.
     */
    public WalletTransaction(String taskId, String transaction, String transactionType, String date, float total) {
        this.total = total;
        this.createdAt = date;
        this.transactionType = transactionType;
        this.transaction = transaction;
        this.taskId = taskId;
    }
}
