-- 用户价格设置历史流水
CREATE TABLE IF NOT EXISTS mp_mpricelist (
    mpricelistId INT AUTO_INCREMENT PRIMARY KEY,
    mpricelistCode VARCHAR(32),
    mpriceCode VARCHAR(32),
    mpriceSydate TIMESTAMP,
    mpriceEydate TIMESTAMP,
    channelCode VARCHAR(32),
    channelName VARCHAR(128),
    mpriceMprice DECIMAL(18, 4),
    mpriceType VARCHAR(8),
    mpricePro VARCHAR(8),
    tenantCode VARCHAR(32),
    dataState INT DEFAULT 0 NOT NULL
);

-- 用户价格设置商品设置用户范围流水
CREATE TABLE IF NOT EXISTS mp_mprice_memlist (
    mpriceMemlistId INT AUTO_INCREMENT PRIMARY KEY,
    mpriceMemlistCode VARCHAR(32),
    mpriceCode VARCHAR(32),
    tenantCode VARCHAR(32),
    dataState INT DEFAULT 0 NOT NULL
);

-- 用户价格设置商品设置流水
CREATE TABLE IF NOT EXISTS mp_mprice_conflist (
    mpriceConflistId INT AUTO_INCREMENT PRIMARY KEY,
    mpriceConflistCode VARCHAR(32),
    mpriceCode VARCHAR(32),
    tenantCode VARCHAR(32),
    dataState INT DEFAULT 0 NOT NULL
);
