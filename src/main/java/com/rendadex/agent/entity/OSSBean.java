/*
 * Temporary object-storage credentials and upload target details, with expiry values kept as
 * strings.
 */
package com.rendadex.agent.entity;

public class OSSBean {
    public String accessKeyId;
    public String securityToken;
    public String bucketName;
    public String dir;
    public String callback;
    public String endpoint;
    public String expiration;
    public String host;
    public String accessKeySecret;
    public String expireTime;
}
