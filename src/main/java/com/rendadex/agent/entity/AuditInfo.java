/*
 * Serializable holder for an audit record, including audit state and opinion, invoice link and
 * validity times.
 */
package com.rendadex.agent.entity;

import java.io.Serializable;

public class AuditInfo  implements Serializable {
    public String acceptId;
    public String id;
    public String peoplePhone;
    /**
     * Not the same field as the next one: the names differ only in the case of the first letter.
     */
    public String phoneDesensitization;
    public String PhoneDesensitization;
    public String productId;
    public String entrustPeopleId;
    public String entrustPeopleName;
    public String invoiceUrl;
    public String auditOpinion;
    public String auditState;
    public String auditTime;
    public String completeTime;
    public String effectiveEndTime;
    public String effectiveStartTime;
    public String tenantId;
}
